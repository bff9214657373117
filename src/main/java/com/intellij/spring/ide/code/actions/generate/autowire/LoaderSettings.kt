/*
 * Declares an empty interface that carries a type but no members.
 */
package com.intellij.spring.ide.code.actions.generate.autowire

interface LoaderSettings
