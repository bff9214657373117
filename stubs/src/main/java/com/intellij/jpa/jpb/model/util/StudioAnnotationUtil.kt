// Stand-in for the host IDE's JPA Buddy StudioAnnotationUtil: reads constant attribute values of annotations.
package com.intellij.jpa.jpb.model.util

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiModifierListOwner

object StudioAnnotationUtil {
  /** The constant string value of the attribute of the element's annotation, or null. */
  @JvmStatic
  fun getStringAttributeValue(element: PsiElement?, annotationFqn: String, attributeName: String): String? {
    val owner = element as? PsiModifierListOwner ?: return null
    val annotation = owner.getAnnotation(annotationFqn) ?: return null
    return AnnotationUtil.getStringAttributeValue(annotation, attributeName)?.takeIf { it.isNotEmpty() }
  }
}
