/*
 * Counts how many pasted Spring bean references the class under the caret does not already inject,
 * and reports that count to feature usage statistics. onPasteBeans returns at once and launches
 * the work on the service's coroutine scope. The suspended part runs one read action: it gets the
 * PSI file, checks that the module has the Spring library, finds the bean class at the caret and
 * turns that class's injection points into keys. A null anywhere along this path ends the work
 * silently, and no statistics are sent. Keys on both sides come from createBeanKey, so they
 * compare as plain strings.
 */
package com.intellij.spring.ide.editor.copyPaste

import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.intellij.spring.SpringLibraryUtil
import com.intellij.spring.core.analysis.services.SpringAutowireUtil
import com.intellij.spring.ide.code.generate.GenerateAutowiredDependenciesUtil
import com.intellij.spring.ide.providers.featureStatistics.SpringFeatureUsagesCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.uast.UClass
import org.jetbrains.uast.getUastParentOfType

@Service(Service.Level.PROJECT)
class SpringBeanCopyPasteService(private val project: Project, internal val cs: CoroutineScope) {

  companion object {
    fun getInstance(project: Project): SpringBeanCopyPasteService {
      return project.service()
    }
  }

  /**
   * Returns without waiting for the result. caretOffset is used as given once the read action
   * runs.
   */
  fun onPasteBeans(document: Document, caretOffset: Int, pastedBeans: List<SpringBeanReferenceData>) {
    cs.launch {
      onPasteBeansSuspend(document, caretOffset, pastedBeans)
    }
  }

  private suspend fun onPasteBeansSuspend(
    document: Document,
    caretOffset: Int,
    pastedBeans: List<SpringBeanReferenceData>
  ) {
    val existingBeans = constrainedReadAction(ReadConstraint.withDocumentsCommitted(project)) {
      val psiDocumentManager = PsiDocumentManager.getInstance(project)
      // The read action waits for committed PSI so that findElementAt reads the document's current text,
      // including the pasted part.
      val psiFile = psiDocumentManager.getPsiFile(document) ?: return@constrainedReadAction null
      // Files in modules without the Spring library skip the UAST and Spring model lookups.
      if (!isPossiblySpringFile(psiFile)) {
        return@constrainedReadAction null
      }

      val targetClass = findTargetClass(psiFile, caretOffset) ?: return@constrainedReadAction null
      return@constrainedReadAction getExistingBeansFromSpringModel(targetClass)
    } ?: return

    // Reached only when the file, the target class and its injection points all resolved.
    collectBeanStatistics(pastedBeans, existingBeans)
  }

  private fun isPossiblySpringFile(file: PsiFile): Boolean {
    val module = ModuleUtilCore.findModuleForPsiElement(file)
    return SpringLibraryUtil.hasSpringLibrary(module)
  }

  private fun findTargetClass(psiFile: PsiFile, caretOffset: Int): UClass? {
    val element = psiFile.findElementAt(caretOffset) ?: return null
    // With strict set to false, the element itself may count as the match.
    val uc = element.getUastParentOfType<UClass>(false) ?: return null
    // Classes that are not annotated or mapped as beans yield null, so nothing is reported for
    // pastes into them.
    return if (isSpringBean(uc)) uc else null
  }

  private fun isSpringBean(targetUClass: UClass): Boolean {
    return GenerateAutowiredDependenciesUtil.isAnnotatedOrMapped(targetUClass.javaPsi)
  }

  /**
   * A null from the injection point lookup ends the paste handling. The LinkedHashSet drops
   * duplicate keys: two unqualified injection points of type Foo give the single key "Foo".
   */
  private fun getExistingBeansFromSpringModel(targetUClass: UClass): Set<String>? {
    val injectionPoints = findSpringBeanInjectionPoints(targetUClass)
    return injectionPoints?.mapTo(LinkedHashSet()) { injectionPoint ->
      val qualifier = SpringAutowireUtil.getQualifier(injectionPoint)
      val qualifierValue = qualifier?.qualifierValue
      val canonicalText = injectionPoint.type.canonicalText
      createBeanKey(qualifierValue, canonicalText)
    }
  }

  private fun collectBeanStatistics(pasteBeans: List<SpringBeanReferenceData>, existingBeans: Set<String>) {
    // Example: pasting Foo and Bar@main into a class that already injects Foo gives a count of 1.
    val insertableCount = pasteBeans.count { bean -> !existingBeans.contains(bean.createBeanKey()) }
    SpringFeatureUsagesCollector.beanCopyPasteStatisticsCollected(project, insertableCount)
  }
}
