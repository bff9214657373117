package com.intellij.spring.toolWindow.beans

import com.intellij.spring.model.SpringBeanPointer

/**
 * A bean in the Beans view and the kind it was listed under (null when no kind accepted it).
 */
data class SpringBeanItem(val pointer: SpringBeanPointer<*>, val stereotype: SpringBeanStereotype?)
