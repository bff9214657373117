/*
 * Provides a multi-resolving reference from a Spring MVC mapping string, the value or path
 * attribute matched by PATTERN, to path variables. Completion and resolution both go through
 * collectVariables. It converts the host to a UAST expression and lets PathVariablesSeacher feed
 * MVCPathVariable entries to a collecting processor. Resolution keeps only entries named like
 * getValue(), while completion keeps all. getValue() first tries to evaluate the single
 * concatenation operand under the reference range, and the unresolved message and quick fix use
 * that same value.
 */
package com.intellij.spring.web.mvc.pathVariables

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.LocalQuickFixProvider
import com.intellij.icons.AllIcons
import com.intellij.openapi.components.ServiceManager
import com.intellij.openapi.util.TextRange
import com.intellij.patterns.StandardPatterns
import com.intellij.patterns.uast.capture
import com.intellij.patterns.uast.uExpression
import com.intellij.pom.references.PomService
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.PsiModifier
import com.intellij.psi.PsiPolyVariantReferenceBase
import com.intellij.psi.ResolveResult
import com.intellij.spring.web.mvc.SpringControllerClassInfo
import com.intellij.spring.mvc.SpringMvcLibraryUtil
import com.intellij.spring.web.mvc.jam.MVCPathVariable
import com.intellij.spring.web.mvc.jam.RequestMappingUtil
import com.intellij.util.CommonProcessors
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UPolyadicExpression
import org.jetbrains.uast.UastContext
import org.jetbrains.uast.containingDeclaration
import org.jetbrains.uast.evaluateString

class MVCPathVariableReference(ex:PsiLanguageInjectionHost,
                               textRange: TextRange) :
  PsiPolyVariantReferenceBase<PsiLanguageInjectionHost>(ex, textRange), EmptyResolveMessageProvider, LocalQuickFixProvider {

  companion object {

    // "value"/"path" attributes of @RequestMapping or of annotations on request handlers and public mapped controller classes
    @JvmField
    val PATTERN = uExpression().withSourcePsiCondition(SpringMvcLibraryUtil.IS_SPRING_MVC_PROJECT)
        .annotationParams(
          capture<UAnnotation>(UAnnotation::class.java).filter({ annotation ->
            "org.springframework.web.bind.annotation.RequestMapping" == annotation.qualifiedName || when (annotation.containingDeclaration) {
              is UMethod -> SpringControllerClassInfo.isJamRequestHandler((annotation.containingDeclaration as UMethod).javaPsi)
              is UClass -> (annotation.containingDeclaration as UClass).hasModifierProperty(PsiModifier.PUBLIC) && RequestMappingUtil.getClassLevelMapping((annotation.containingDeclaration as UClass).javaPsi) != null
              else -> false
            }
          }),
          StandardPatterns.string().oneOf("value", "path"))

    /**
     * Builds a completion item from the variable's POM target, adds type text only when the
     * variable has a type, and always adds a parameter icon.
     */
    private val VARIANT_MAPPER: (MVCPathVariable) -> LookupElementBuilder = {
      var builder = LookupElementBuilder.create(it.pomTarget)
      val type = it.type
      if (type != null) {
        builder = builder.withTypeText(type.presentableText)
      }
      builder.withIcon(AllIcons.Nodes.Parameter)
    }

  }

  /**
   * Completion offers every collected variable, not only those matching the typed text, because
   * collectVariables(false) accepts all of them.
   */
  override fun getVariants(): Array<Any> = collectVariables(false).map(VARIANT_MAPPER).toTypedArray()

  override fun getUnresolvedMessagePattern(): String {
    // {0} is filled with the reference value; the doubled single quotes are MessageFormat
    // escaping, so the message shows the name in single quotes.
    return "Cannot resolve @PathVariable ''{0}''"
  }

  override fun getQuickFixes(): Array<LocalQuickFix>? {
    // A fix is offered only when create sees a non-empty value and at least one method to change;
    // otherwise an empty array is returned.
    val fix = PathVariableQuickFix.create(element, value)
    return if (fix != null) arrayOf<LocalQuickFix>(fix) else LocalQuickFix.EMPTY_ARRAY
  }

  override fun getValue(): String {
    // A null element or a conversion result that is not a UExpression leaves expression null,
    // which skips straight to the plain range text.
    val expression = element?.run { ServiceManager.getService(project, UastContext::class.java).convertElementWithParent(this, UExpression::class.java) } as? UExpression
    if (expression is UPolyadicExpression) {
      // evaluate the single operand covered by the reference range
      val partial = expression.singleMatchingNode(rangeInElement);
      // singleMatchingNode gives null when the range touches no operand or several operands, or
      // only partly covers one; then no evaluation happens.
      val resolved = partial?.evaluateString()
      if (resolved != null) {
        return resolved
      }
    }

    // Fallback: the text of the host under rangeInElement.
    return super.getValue()
  }

  /**
   * Each matching variable's POM target becomes one PSI result, so several variables with the same
   * name give several results.
   */
  override fun multiResolve(incompleteCode: Boolean): Array<ResolveResult> =
    collectVariables(true).map { PsiElementResolveResult(PomService.convertToPsi(it.pomTarget)) }.toTypedArray()

  /**
   * Returns an empty list when the element is null or does not convert to a UAST expression.
   */
  private fun collectVariables(matchingOnly: Boolean)  : Collection<MVCPathVariable>{
    // value is read once here, so any evaluation in getValue() runs before the search rather than
    // once per candidate.
    val expectedName = value
    val resolveProcessor = object : CommonProcessors.CollectProcessor<MVCPathVariable>() {
      // Only variables for which accept returns true are added to the results; with matchingOnly
      // false every variable is kept.
      override fun accept(mvcPathVariable: MVCPathVariable) =
        if (matchingOnly) expectedName == mvcPathVariable.name else true
    }
    val expression = element?.run { ServiceManager.getService(project, UastContext::class.java).convertElementWithParent(this, UExpression::class.java) } as? UExpression;
    return expression?.let {
      PathVariablesSeacher.processPathVariables(it, resolveProcessor).results
    } ?: emptyList()
  }
}
