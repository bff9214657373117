/*
 * Spring class template context for the "kotlin" language id, passing false as the base
 * constructor's third argument.
 */
package com.intellij.spring.ide.code.template

import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.templates.BaseSpringClassTemplateContextType

class SpringClassTemplateContextTypeKotlin : BaseSpringClassTemplateContextType(
  SpringBundle.message("spring.template.context.type"), "kotlin", false)
