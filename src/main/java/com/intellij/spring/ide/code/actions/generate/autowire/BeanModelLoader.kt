/*
 * Supplies the bean tree's nodes, with optional loader settings that default to none.
 */
package com.intellij.spring.ide.code.actions.generate.autowire

interface BeanModelLoader<T : TreeNodeDelegate> {
    fun getLoadSettings(): LoaderSettings? = null

    fun load(): Collection<T>
}
