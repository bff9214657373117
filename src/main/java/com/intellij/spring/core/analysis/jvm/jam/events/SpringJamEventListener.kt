package com.intellij.spring.core.analysis.jvm.jam.events

import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassObjectAccessExpression
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiMethod
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.codeInsight.AnnotationUtil

/**
 * A method annotated with @EventListener (or @TransactionalEventListener).
 */
class SpringJamEventListener(ref: PsiElementRef<PsiMethod>) : JamBaseElement<PsiMethod>(ref), SpringEventListener {
  override val psiElement: PsiMethod?
    get() = getPsiElement()

  /**
   * The classes named by the annotation's `classes` (or `value`) attribute; without them, the class
   * of the method's single parameter.
   */
  override val eventListenerClasses: List<PsiClass>
    get() {
      val method = psiElement ?: return emptyList()
      val annotation = AnnotationUtil.findAnnotation(method, true, *LISTENER_ANNOTATIONS.toTypedArray()) ?: return emptyList()
      val named = listOf("classes", "value").flatMap { attribute ->
        AnnotationUtil.arrayAttributeValues(annotation.findDeclaredAttributeValue(attribute)).mapNotNull { value ->
          ((value as? PsiClassObjectAccessExpression)?.operand?.type as? PsiClassType)?.resolve()
        }
      }
      if (named.isNotEmpty()) return named
      val parameter = method.parameterList.parameters.singleOrNull() ?: return emptyList()
      return listOfNotNull(PsiTypesUtil.getPsiClass(parameter.type))
    }

  companion object {
    /** The annotations that make a method an event listener. */
    @JvmField
    val LISTENER_ANNOTATIONS: List<String> = listOf(
      "org.springframework.context.event.EventListener",
      "org.springframework.transaction.event.TransactionalEventListener",
    )

    @JvmField
    val METHOD_META: JamMethodMeta<SpringJamEventListener> =
      JamMethodMeta(null, { ref -> SpringJamEventListener(ref) }, SpringEventListener.EVENT_LISTENER_ROOT_JAM_KEY.subKey("SpringJamEventListener"))

    /** Whether the method is annotated as an event listener. */
    @JvmStatic
    fun isEventListener(method: PsiMethod): Boolean = AnnotationUtil.isAnnotated(method, LISTENER_ANNOTATIONS, 0)

  }
}
