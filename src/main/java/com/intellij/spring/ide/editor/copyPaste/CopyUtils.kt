/*
 * Finds Spring bean injections (fields and method or constructor parameters) that lie within a
 * text range of a file, and runs that search under a time limit. collectBeanReferencesInRange
 * walks the UAST tree for fields, parameters and references wholly inside the range, resolves
 * references to their fields, and turns each match into SpringBeanReferenceData with an injection
 * style. timeoutRunBlocking wraps such a search: on the dispatch thread, or after three seconds,
 * it returns an empty list and records a usage statistic instead of a result.
 */
package com.intellij.spring.ide.editor.copyPaste

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiField
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiParameter
import com.intellij.psi.PsiVariable
import com.intellij.spring.core.analysis.services.SpringAutowireUtil
import com.intellij.spring.ide.editor.copyPaste.SpringBeanReferenceData.Companion.toBeanReferenceData
import com.intellij.spring.ide.editor.copyPaste.SpringBeanReferenceData.InjectionStyle.AUTOWIRED_FIELD
import com.intellij.spring.ide.editor.copyPaste.SpringBeanReferenceData.InjectionStyle.CONSTRUCTOR_PARAM
import com.intellij.spring.ide.editor.copyPaste.SpringBeanReferenceData.InjectionStyle.LOMBOK_FIELD
import com.intellij.spring.ide.editor.copyPaste.SpringBeanReferenceData.InjectionStyle.SETTER_PARAM
import com.intellij.spring.ide.providers.featureStatistics.SpringFeatureUsagesCollector
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UField
import org.jetbrains.uast.UFile
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UParameter
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.UReferenceExpression
import org.jetbrains.uast.USimpleNameReferenceExpression
import org.jetbrains.uast.getContainingUClass
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.toUElement
import org.jetbrains.uast.visitor.AbstractUastVisitor

/**
 * On the dispatch thread the block is never started. Elsewhere the calling thread blocks,
 * cancellably, until the block finishes or the timeout in runTaskWithCancellation expires.
 */
fun timeoutRunBlocking(project: Project, block: suspend CoroutineScope.() -> List<SpringBeanReferenceData>): List<SpringBeanReferenceData> {
  if (ApplicationManager.getApplication().isDispatchThread) return reportCutEventAndSkipComputation(project)
  return runBlockingCancellable { runTaskWithCancellation(block, project) }
}

private fun reportCutEventAndSkipComputation(project: Project): List<SpringBeanReferenceData> {
  SpringFeatureUsagesCollector.beanAnalysingUnderWriteActionUnavailable(project)
  return emptyList()
}

private suspend fun runTaskWithCancellation(block: suspend CoroutineScope.() -> List<SpringBeanReferenceData>, project: Project): List<SpringBeanReferenceData> {
  // withTimeoutOrNull cancels the block after three seconds and yields null, so null here means
  // the search timed out.
  val beansTransferableData = withTimeoutOrNull(3.toDuration(DurationUnit.SECONDS), block)
  if (beansTransferableData != null) return beansTransferableData
  SpringFeatureUsagesCollector.beanAnalysingTooSlow(project)
  return emptyList()
}

/**
 * Output follows visitor order and is not de-duplicated. A field declaration and a reference to
 * that field, both in range, give two entries. A qualified reference and its selector name can
 * also both be collected.
 */
fun collectBeanReferencesInRange(file: PsiFile, range: TextRange): List<SpringBeanReferenceData> {
  val uElements = findUElementsInRange(file, range,
                                       UField::class.java,
                                       UParameter::class.java,
                                       USimpleNameReferenceExpression::class.java,
                                       UQualifiedReferenceExpression::class.java)
  return uElements.mapNotNull {
    when {
      it is UField -> collectFieldBeanReference(it)
      it is UParameter -> collectParameterBeanReference(it)
      // References that resolve to anything other than a field, such as local variables or
      // methods, are dropped.
      it is USimpleNameReferenceExpression || it is UQualifiedReferenceExpression ->
        collectFieldBeanReference((it as UReferenceExpression).resolve().toUElement(UField::class.java) ?: return@mapNotNull null)
      else -> null
    }
  }
}

private fun findUElementsInRange(psiFile: PsiFile, range: TextRange, vararg types: Class<out UElement?>): MutableList<UElement> {
  val file = psiFile.toUElement(UFile::class.java) ?: return mutableListOf()
  val result = mutableListOf<UElement>()
  file.accept(object : AbstractUastVisitor() {
    override fun visitElement(node: UElement): Boolean {
      // An element without source PSI is not collected, but returning false still lets the visitor
      // descend into its children.
      val nodeRange = node.sourcePsi?.textRange ?: return false
      // returning true skips the children of nodes lying outside the range
      if (!nodeRange.overlaps(range)) return true

      // Only elements wholly inside the range are collected. Take range 10..20 and a method at
      // 5..25: the method overlaps but is not contained, so it is skipped while its children are
      // still visited.
      if (range.containsRange(nodeRange.startOffset, nodeRange.endOffset)) {
        if (types.any { it.isInstance(node) }) { result.add(node) }
        return false
      }
      return false
    }
  })

  return result
}

private fun TextRange.overlaps(other: TextRange): Boolean {
  // The comparisons are strict, so ranges that only touch, such as 0..10 and 10..20, do not
  // overlap.
  return startOffset < other.endOffset && other.startOffset < endOffset
}

private fun collectParameterBeanReference(uParameter: UParameter?): SpringBeanReferenceData? {
  if (uParameter == null) return null
  val method = uParameter.getParentOfType(UMethod::class.java) ?: return null
  // A parameter counts only if its enclosing method is an injection point. A constructor gives
  // CONSTRUCTOR_PARAM and any other method gives SETTER_PARAM.
  if (!SpringAutowireUtil.getInstance().isInjectionPoint(method.javaPsi)) return null
  val parameter = uParameter.javaPsi as? PsiParameter ?: return null
  val injectionStyle = if (method.isConstructor) CONSTRUCTOR_PARAM
  else SETTER_PARAM
  return parameter.toBeanReferenceData(injectionStyle)
}

private fun collectFieldBeanReference(uField: UField): SpringBeanReferenceData? {
  val uClass = uField.getContainingUClass() ?: return null
  val injectionPoints = findSpringBeanInjectionPoints(uClass) ?: return null
  val field = uField.javaPsi as? PsiField ?: return null
  // A field that is not itself an injection point may still be filled through a parameter. In that
  // case the parameter with the same name and type is reported, with its parameter style.
  if (field !in injectionPoints) {
    return findInjectionParameter(field, injectionPoints).toUElement(UParameter::class.java)?.let { collectParameterBeanReference(it) }
  }
  // A field autowired through a constructor with no source, as Lombok generates, is marked
  // LOMBOK_FIELD.
  val injectionStyle = if (SpringAutowireUtil.isAutowiredInNonPhysicalConstructor(field)) LOMBOK_FIELD
  else AUTOWIRED_FIELD

  return field.toBeanReferenceData(injectionStyle)
}

private fun findInjectionParameter(psiField: PsiField, injectionPoints: Collection<PsiVariable>): PsiParameter? {
  // The first parameter matching both name and type wins. A match on name alone is not enough.
  return injectionPoints.asSequence()
    .filterIsInstance<PsiParameter>()
    .firstOrNull { psiParameter -> psiParameter.name == psiField.name && psiParameter.type == psiField.type }
}
