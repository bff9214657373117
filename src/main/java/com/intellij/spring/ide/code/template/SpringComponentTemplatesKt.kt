/*
 * Shared DefaultTemplateMatcher instances that SpringComponentTemplates passes as both matcher and
 * insideClassMatcher. JvmName fixes the name of the Java facade class, and internal keeps these
 * values visible only within the module.
 */
@file:JvmName("SpringComponentTemplatesKt")

package com.intellij.spring.ide.code.template

import com.intellij.spring.templates.DefaultTemplateMatcher

internal val SERVICE_TEMPLATE_MATCHER = DefaultTemplateMatcher(listOf("Service"))
internal val CONFIGURATION_TEMPLATE_MATCHER = DefaultTemplateMatcher(listOf("Configuration"))
internal val PROPERTIES_CONFIGURATION_TEMPLATE_MATCHER = DefaultTemplateMatcher(listOf("Properties"))
internal val APPLICATION_TEMPLATE_MATCHER = DefaultTemplateMatcher(listOf("Application"))
internal val TEST_TEMPLATE_MATCHER = DefaultTemplateMatcher(listOf("Test"))
internal val BEAN_TEMPLATE_MATCHER = DefaultTemplateMatcher(listOf("Bean"))
