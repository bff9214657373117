// Stand-in for the host IDE's JpaInspectionUtil: reports the unresolved references of a given kind in a declaration's annotations.
package com.intellij.jpa.highlighting

import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.psi.PsiAnnotationMemberValue
import com.intellij.psi.PsiArrayInitializerMemberValue
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiReference
import org.jetbrains.uast.UDeclaration

object JpaInspectionUtil {
  /** Reports each reference of the class in the attribute values of the declaration's annotations that resolves to nothing. */
  @JvmStatic
  fun checkMemberAnnotations(declaration: UDeclaration, holder: ProblemsHolder, referenceClass: Class<out PsiReference>,
                             highlightType: ProblemHighlightType) {
    val owner = declaration.javaPsi as? PsiModifierListOwner ?: return
    checkMemberAnnotations(owner, holder, referenceClass, highlightType)
  }

  /** The same for a declaration seen as PSI. */
  @JvmStatic
  fun checkMemberAnnotations(owner: PsiModifierListOwner, holder: ProblemsHolder, referenceClass: Class<out PsiReference>,
                             highlightType: ProblemHighlightType) {
    for (annotation in owner.annotations) {
      for (pair in annotation.parameterList.attributes) {
        for (value in flatten(pair.value)) {
          for (reference in value.references) {
            if (referenceClass.isInstance(reference) && !reference.isSoft && reference.resolve() == null) {
              holder.registerProblem(reference.element, ProblemsHolder.unresolvedReferenceMessage(reference), highlightType)
            }
          }
        }
      }
    }
  }

  private fun flatten(value: PsiAnnotationMemberValue?): List<PsiAnnotationMemberValue> = when (value) {
    null -> emptyList()
    is PsiArrayInitializerMemberValue -> value.initializers.flatMap { flatten(it) }
    else -> listOf(value)
  }
}
