/*
 * Builds the tree text, icon and type suffix for a bean method node. The text is a signature like
 * name(ParamType, ...): ReturnType. Type names go through a recursive resolver that replaces type
 * parameters with the types bound between the method's declaring class and the bean class. The
 * icon marks event listener methods, and inherited methods get a "| Parent" suffix.
 */
package com.intellij.spring.ide.structure.logical.services

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiSubstitutor
import com.intellij.psi.PsiType
import com.intellij.psi.PsiTypeParameter
import com.intellij.psi.PsiWildcardType
import com.intellij.psi.impl.source.PsiClassReferenceType
import com.intellij.psi.util.TypeConversionUtil
import com.intellij.spring.SpringApiIcons
import javax.swing.Icon
import com.intellij.psi.PsiClass

class SpringServiceMethodPresentationProvider : PresentationProvider<SpringServiceMethodLogicalModel>() {
  override fun getName(t: SpringServiceMethodLogicalModel): String {
    val method = t.getNavigationElement()

    // A null return type falls back to "Void"; when the resolver returns null, the raw presentable
    // text is used instead.
    val returnType = method.returnType?.let { parsePsiTypeName(it, method, t.psiClass) } ?: method.returnType?.presentableText ?: "Void"
    return method.name + "(" + method.parameterList.parameters.joinToString(", ") { parameter ->
      val type = parameter.type
      parsePsiTypeName(type, method, t.psiClass) ?: type.presentableText
    } + "): " + returnType
  }

  // Resolves type parameters to the concrete types bound in the bean class hierarchy
  private fun parsePsiTypeName(psiType: PsiType, element: PsiMember, objectClass: PsiClass?): String? {
    // A wildcard such as ? extends T is reduced to its bound so that T itself can be resolved.
    val tmpType = if (psiType is PsiWildcardType) psiType.bound else psiType
    if (objectClass != null && tmpType is PsiClassReferenceType) {
      val resolvedClass = tmpType.resolve()
      // A reference that resolves to a real class shows its short name; an unresolved reference or
      // a type parameter goes through substitution below.
      val className: String? = if (resolvedClass != null && resolvedClass !is PsiTypeParameter) {
        resolvedClass.name
      } else {
        (element.containingClass)?.let { elementContainingClass ->
          val classType = JavaPsiFacade.getElementFactory(elementContainingClass.project).createType(elementContainingClass)
          val substitutor = classType.resolveGenerics().substitutor
          val resolvedSubstitutor: PsiSubstitutor
          // If the declaring class's own substitutor has no parameter with this name, retry with
          // the type's first super type, or give up with null when there is none.
          val noMatch = substitutor.substitutionMap.entries.none { it.key.name == tmpType.name }
          if (noMatch) {
            val type = tmpType.superTypes.firstOrNull() ?: return@let null
            return parsePsiTypeName(type, element, objectClass)
          } else {
            // Maps the declaring class's parameters into the bean class: for Base<T> and Bean
            // extends Base<String>, T becomes String.
            resolvedSubstitutor = TypeConversionUtil.getSuperClassSubstitutor(elementContainingClass, objectClass, substitutor)
          }

          // The binding is resolved again because it may itself be a type parameter or wildcard; a
          // null binding yields null.
          val nameType = resolvedSubstitutor.substitutionMap.entries.first { it.key.name == tmpType.name }.value ?: return@let null
          return parsePsiTypeName(nameType, element, objectClass)
        }
      }
      return className
    }
    return psiType.presentableText
  }


  override fun getIcon(t: SpringServiceMethodLogicalModel) : Icon{
    // At least one event listener class switches the node to the listener icon.
    return if (t.eventListenerClasses.isNotEmpty()) {
      SpringApiIcons.Listener
    } else {
      SpringApiIcons.Gutter.SpringBeanMethod
    }
  }

  override fun getTypeName(t: SpringServiceMethodLogicalModel): String {
    return if (t.isFromParent) {
      // A declaring class without a name gives an empty suffix rather than "| null".
      val parentName = t.navigationElement.containingClass?.name ?: return ""
      "| $parentName"
    } else ""
  }


}
