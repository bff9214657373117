/*
 * Holds one copied bean reference in a serializable form for the clipboard: its type, its name,
 * how it was injected and an optional qualifier. toBeanReferenceData fills it from a PSI variable.
 */
package com.intellij.spring.ide.editor.copyPaste

import com.intellij.psi.PsiVariable
import com.intellij.spring.core.analysis.services.SpringAutowireUtil
import java.io.Serializable

/**
 * Serializable data class for clipboard communication
 */
data class SpringBeanReferenceData(
  val beanTypeFqn: String,
  val beanName: String?,
  val injectionStyle: InjectionStyle,
  val qualifierValue: String? = null
) : Serializable {

  companion object {
    /**
     * Clipboard payloads serialized with a different value fail to deserialize into this class.
     */
    private const val serialVersionUID = 2L

    fun PsiVariable.toBeanReferenceData(injectionStyle: InjectionStyle) = SpringBeanReferenceData(
      beanTypeFqn = type.canonicalText,
      beanName = name,
      injectionStyle = injectionStyle,
      qualifierValue = SpringAutowireUtil.getQualifier(this)?.qualifierValue
    )
  }

  enum class InjectionStyle {
    AUTOWIRED_FIELD,
    CONSTRUCTOR_PARAM,
    SETTER_PARAM,
    LOMBOK_FIELD
  }
}
