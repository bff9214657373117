/*
 * Supplies the method children of a bean node in the logical structure view, but only for beans
 * that are services or components. getPsiMethods gathers the bean class's methods, including
 * inherited ones. It drops constructors, private methods, members declared in Object, and
 * superclass methods that a collected method already overrides. Each remaining method is wrapped
 * in a model paired with the bean class. isApplicable and getElements both recompute this list, so
 * the group appears only when the list is non-empty.
 */
package com.intellij.spring.ide.structure.logical.services

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.ContainerElementsProvider
import com.intellij.psi.CommonClassNames
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifier
import com.intellij.psi.PsiSubstitutor
import com.intellij.psi.util.MethodSignatureUtil
import com.intellij.psi.util.TypeConversionUtil
import com.intellij.spring.model.jam.stereotype.SpringComponent
import com.intellij.spring.model.jam.stereotype.SpringService
import com.intellij.spring.model.jam.stereotype.SpringStereotypeElement
import com.intellij.spring.model.logical.SpringBeanLogicalModel

@Presentation(provider = SpringServiceMethodsPresentationProvider::class)
class SpringServiceMethodsProvider : ContainerElementsProvider<SpringBeanLogicalModel, SpringServiceMethodLogicalModel> {
  override fun isApplicable(parent: SpringBeanLogicalModel): Boolean {
    return getPsiMethods(parent).isNotEmpty()
  }

  override fun getElements(parent: SpringBeanLogicalModel): List<SpringServiceMethodLogicalModel> {
    return getPsiMethods(parent)
      .map {
        // The cast holds because getPsiMethods returns a non-empty list only when springBean is a
        // stereotype element.
        SpringServiceMethodLogicalModel((parent.springBean as SpringStereotypeElement).psiElement, it)
      }
  }

  private fun getPsiMethods(parent: SpringBeanLogicalModel): List<PsiMethod> {
    val springService = parent.springBean as? SpringStereotypeElement ?: return emptyList()
    if (springService !is SpringService && springService !is SpringComponent) return emptyList()

    val result = arrayListOf<PsiMethod>()
    val uniqueNames = mutableSetOf<String>()
    for (method in springService.psiElement.allMethods) {
      if (method.isConstructor) continue
      if (method.hasModifierProperty(PsiModifier.PRIVATE)) continue
      if (method.containingClass?.qualifiedName == CommonClassNames.JAVA_LANG_OBJECT) continue

      // skip super methods already overridden by a collected method
      if (uniqueNames.contains(method.name)) {
        // A repeated name only triggers the signature check, so an overload with a different
        // signature is still kept.
        val overridingMethod = result.firstOrNull { resultMethod ->
          val superClass = method.containingClass ?: return@firstOrNull false
          val subClass = resultMethod.containingClass ?: return@firstOrNull false
          // The candidate's signature is taken with its class's type parameters substituted as
          // seen from the collected method's class, so m(T) in Base<T> matches m(String) in Bean
          // extends Base<String>.
          method.parameterList.parametersCount == resultMethod.parameterList.parametersCount
          && resultMethod.name == method.name
          && MethodSignatureUtil.areSignaturesEqual(
            resultMethod.getSignature(PsiSubstitutor.EMPTY),
            method.getSignature(TypeConversionUtil.getSuperClassSubstitutor(superClass, subClass, PsiSubstitutor.EMPTY))
          )
        }
        if (overridingMethod != null) continue
      }

      // Recording the name lets later inherited methods with the same name be checked against this
      // one.
      uniqueNames += method.name

      result += method
    }
    return result
  }
}
