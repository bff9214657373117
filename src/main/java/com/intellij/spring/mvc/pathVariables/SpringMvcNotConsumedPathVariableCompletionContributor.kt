/*
 * Offers completion of URL path variables that the enclosing method's mapping declares but the
 * method body does not consume yet. Selecting an item has the method create that path variable.
 * The pattern condition runs first: it computes the set of unused names and stores it in the
 * shared ProcessingContext. The provider then reads that set back and turns each name into a
 * prioritized lookup item. The insert handler runs last, after the name is inserted, and changes
 * the method under a write command.
 */
package com.intellij.spring.mvc.pathVariables

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionProvider
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.completion.CompletionType
import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.completion.JavaCompletionSorting
import com.intellij.codeInsight.completion.PrioritizedLookupElement
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.microservices.url.parameters.PathVariableUtils
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.util.Key
import com.intellij.patterns.PatternCondition
import com.intellij.patterns.PlatformPatterns.psiElement
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.model.utils.SpringCommonUtils
import com.intellij.spring.mvc.SpringMvcBundle
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UBlockExpression
import org.jetbrains.uast.UIdentifier
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.toUElement
import org.jetbrains.uast.UastUtils

class SpringMvcNotConsumedPathVariableCompletionContributor : CompletionContributor() {
  /**
   * Carries the unused names from accepts() to addCompletions(); the provider only runs after
   * accepts() returned true, which is the only point where the value is put.
   */
  private val unusedDeclarationsKey = Key.create<Set<String>>("unused")
  /**
   * Matches an identifier right after a dot, a member selection where a bare path variable name is
   * not offered.
   */
  private val afterDot = psiElement().afterLeaf(".")

  init {
    extend(CompletionType.BASIC, psiElement().with(object : PatternCondition<PsiElement>(
      "unresolved path variable identifier") {
      override fun accepts(element: PsiElement, context: ProcessingContext): Boolean {
        if (element.containingFile.originalFile.virtualFile == null) return false
        val identifier = element.toUElement() as? UIdentifier ?: return false
        // Both parent lookups must succeed, so names are offered only for identifiers inside a
        // block of a method body.
        val owningMethod = UastUtils.getParentOfType(identifier, UMethod::class.java, true) as? UMethod ?: return false
        UastUtils.getParentOfType(identifier, UBlockExpression::class.java, true) ?: return false

        val module = ModuleUtil.findModuleForPsiElement(element) ?: return false
        if (!SpringCommonUtils.isSpringConfigured(module)) return false

        if (afterDot.accepts(element)) {
          return false
        }

        // Only a method whose URL context is a declaration qualifies; otherwise there is nothing
        // to offer.
        val pathContext = SpringPathVariableContext.getUrlPathContext(owningMethod)
        if (!pathContext.isDeclaration) {
          return false
        }

        // variables that may be bound to a bean field of the method are not offered
        val allVariables: Set<String> = PathVariableUtils.getPathVariablesFromContext(pathContext)
          .filterNot { SpringPathVariableContext.mayResolveToMethodBeanField(owningMethod.javaPsi, it) }
          .toSet()
        val consumedVariables = SpringPathVariableContext.getConsumedPathVariables(owningMethod)

        // Example: a mapping "/{a}/{b}" where the body already consumes b leaves {a}; if both are
        // consumed, the set is empty and completion is not offered.
        val unusedDeclarations = allVariables - consumedVariables.keys
        if (unusedDeclarations.isEmpty()) return false

        context.put(unusedDeclarationsKey, unusedDeclarations)
        return true
      }
    }), object : CompletionProvider<CompletionParameters>() {
      override fun addCompletions(parameters: CompletionParameters,
                                  context: ProcessingContext,
                                  result: CompletionResultSet) {
        // Shadows the incoming result, so items added below follow Java completion sorting.
        val result = JavaCompletionSorting.addJavaSorting(parameters, result)
        for (pathVariable in context.get(unusedDeclarationsKey)) {
          val element = LookupElementBuilder.create(pathVariable)
            .withIcon(SpringApiIcons.RequestMapping)
            .withItemTextItalic(true)
            .withTailText(" " + SpringMvcBundle.message("mvc.not.consumed.path.variable.completion.suffix"), true)
            .withInsertHandler(PathVariableInsertHandler)
          // Priority 100 lifts these items above suggestions with lower priority.
          result.addElement(PrioritizedLookupElement.withPriority(element, 100.0))
        }
      }
    })
  }

  private object PathVariableInsertHandler : InsertHandler<LookupElement> {
    override fun handleInsert(context: InsertionContext, item: LookupElement) {
      // The start offset is where the chosen name was inserted, so this is the new identifier.
      val element = context.file.findElementAt(context.startOffset) ?: return
      val identifier = element.toUElement(UIdentifier::class.java) ?: return
      val method = UastUtils.getParentOfType(identifier, UMethod::class.java, true) as? UMethod
      val psiMethod = method?.javaPsi ?: return
      // Changing the method edits PSI, so it must run inside a write command action.
      WriteCommandAction.runWriteCommandAction(context.project, null, null, Runnable {
        // If the original element is not a PsiMethod, the handler stops without creating anything.
        val methodCopy = psiMethod.originalElement as? PsiMethod ?: return@Runnable
        SpringPathVariableContext.createPathVariable(context.file, methodCopy, item.lookupString)
      })
    }
  }
}
