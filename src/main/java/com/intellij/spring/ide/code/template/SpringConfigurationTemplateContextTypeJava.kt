/*
 * Configuration-class template context bound to the Java language id.
 */
package com.intellij.spring.ide.code.template

import com.intellij.lang.java.JavaLanguage

class SpringConfigurationTemplateContextTypeJava : BaseSpringConfigurationTemplateContextType(
  JavaLanguage.INSTANCE.id)
