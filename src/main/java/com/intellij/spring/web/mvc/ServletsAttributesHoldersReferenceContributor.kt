package com.intellij.spring.web.mvc

import com.intellij.openapi.util.TextRange
import com.intellij.patterns.PsiJavaPatterns
import com.intellij.patterns.uast.callExpression
import com.intellij.patterns.uast.injectionHostUExpression
import com.intellij.psi.CommonClassNames
import com.intellij.psi.ElementManipulators
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.registerUastReferenceProvider
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.uastInjectionHostReferenceProvider
import org.jetbrains.uast.UCallExpression

/**
 * References from the attribute names of a servlet attribute holder ([holderClassName], e.g. `HttpSession`) — the
 * first argument of `getAttribute`, `setAttribute` and `removeAttribute` — to a variable that stands for the
 * attribute. Every use of a name resolves to an equal target, so the uses of an attribute are found together.
 */
abstract class ServletsAttributesHoldersReferenceContributor(
  private val holderClassName: String,
  private val targetFactory: (String) -> CommonFakePsiVariablePomTarget.SimpleNamePomTarget,
) : PsiReferenceContributor() {

  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    val attributeCall = callExpression().withMethodNames(ATTRIBUTE_METHODS)
      .withReceiver(PsiJavaPatterns.psiClass().inheritorOf(false, holderClassName))
    registrar.registerUastReferenceProvider(
      injectionHostUExpression().inCall(attributeCall),
      uastInjectionHostReferenceProvider { uExpression, host ->
        val call = uExpression.uastParent as? UCallExpression
        val nameArgument = call?.getArgumentForParameter(0)
        if (nameArgument?.sourcePsi != host) return@uastInjectionHostReferenceProvider PsiReference.EMPTY_ARRAY
        val range = ElementManipulators.getValueTextRange(host)
        if (range.isEmpty) PsiReference.EMPTY_ARRAY else arrayOf<PsiReference>(AttributeReference(host, range))
      })
  }

  private inner class AttributeReference(element: PsiElement, range: TextRange) : PsiReferenceBase<PsiElement>(element, range, true) {
    override fun resolve(): PsiElement? {
      val name = value
      if (name.isEmpty()) return null
      val project = element.project
      // The attribute holds any object: its variable is typed java.lang.Object.
      val objectType = JavaPsiFacade.getElementFactory(project)
        .createTypeByFQClassName(CommonClassNames.JAVA_LANG_OBJECT, GlobalSearchScope.allScope(project))
      return CommonFakePsiVariablePomTarget(project, targetFactory(name), objectType)
    }
  }

  companion object {
    private val ATTRIBUTE_METHODS = listOf("getAttribute", "setAttribute", "removeAttribute")
  }
}
