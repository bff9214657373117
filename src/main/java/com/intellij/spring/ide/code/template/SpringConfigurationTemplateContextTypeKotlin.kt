/*
 * Configuration-class template context bound to the "kotlin" language id.
 */
package com.intellij.spring.ide.code.template

class SpringConfigurationTemplateContextTypeKotlin : BaseSpringConfigurationTemplateContextType("kotlin")
