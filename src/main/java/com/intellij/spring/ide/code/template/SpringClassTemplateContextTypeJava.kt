/*
 * Spring class template context for the Java language id, built with the base class's two-argument
 * constructor.
 */
package com.intellij.spring.ide.code.template

import com.intellij.lang.java.JavaLanguage
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.templates.BaseSpringClassTemplateContextType

class SpringClassTemplateContextTypeJava : BaseSpringClassTemplateContextType(
  SpringBundle.message("spring.template.context.type"), JavaLanguage.INSTANCE.id)
