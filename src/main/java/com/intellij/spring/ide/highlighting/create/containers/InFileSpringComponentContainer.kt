/*
 * Offers a Spring component-creation target that adds a new class to an existing file by expanding
 * a live template at that file's end. The container holds a smart pointer to the file and labels
 * itself with the file name, plus either a "current file" label or the directory location.
 * createClass saves the scroll offset and calls startLiveTemplate, which suspends until the user
 * finishes or cancels the template. createClass then puts the caret back at the context element,
 * and the result is the class enclosing the caret after the template finishes.
 */
package com.intellij.spring.ide.highlighting.create.containers

import com.intellij.codeInsight.template.Template
import com.intellij.codeInsight.template.TemplateActionContext
import com.intellij.codeInsight.template.TemplateEditingAdapter
import com.intellij.codeInsight.template.TemplateManager
import com.intellij.codeInsight.template.impl.TemplateManagerImpl
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.application.readAction
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.intellij.psi.createSmartPointer
import com.intellij.psi.util.endOffset
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.create.SpringComponentContainer
import com.intellij.spring.create.SpringComponentContainerProvider
import com.intellij.spring.ide.providers.featureStatistics.SpringFeatureUsagesCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.Nls
import org.jetbrains.uast.UClass
import org.jetbrains.uast.getUastParentOfType
import java.util.concurrent.Callable
import kotlin.coroutines.resume

class InFileSpringComponentContainer(
  context: SpringComponentContainerProvider.Context,
  psiFile: PsiFile,
) : SpringComponentContainer {

  /**
   * A smart pointer keeps the file reachable across PSI changes made before the container is
   * chosen; createClass returns null once it no longer resolves.
   */
  private val psiFilePointer = psiFile.createSmartPointer()

  override val presentation: TargetPresentation = TargetPresentation.builder(psiFile.name)
    .containerText(locationString(psiFile, context))
    .icon(psiFile.getIcon(0))
    .presentation()

  /**
   * Uses the "current file" label when this file holds the context element; otherwise it uses the
   * directory's location string, which can be null.
   */
  private fun locationString(psiFile: PsiFile, context: SpringComponentContainerProvider.Context): @Nls String? {
    return if (psiFile == context.contextPsiElement?.containingFile) {
      SpringBundle.message("spring.component.container.current.file")
    }
    else psiFile.containingDirectory.presentation?.locationString
  }

  /**
   * Returns null when the file is gone, no template applies, or the template is cancelled;
   * otherwise returns whatever class the caret lands in.
   */
  override suspend fun createClass(context: SpringComponentContainerProvider.Context): UClass? {
    val psiFile = psiFilePointer.element ?: return null
    LOG.debug("Container selected for file: ${psiFile.name}")
    val editor = context.editor
    // The scroll offset is captured before the template moves the caret to the file end, so it can
    // be restored afterwards.
    val originalScroll = withContext(Dispatchers.EDT) { editor.scrollingModel.verticalScrollOffset }
    LOG.debug("Starting live template")
    SpringFeatureUsagesCollector.beanFromUnresolvedReferenceEvent(context.project, context.template.displayName, "file", context.psiFile?.language?.id)

    val uClass = startLiveTemplate(context)
    // With no context element, the caret and scroll stay where the template left them.
    val contextElement = readAction { context.contextPsiElement } ?: return uClass
    PsiDocumentManager.getInstance(context.project).doPostponedOperationsAndUnblockDocument(editor.document)
    val caretModel = editor.caretModel
    // Moves the caret back to just after the element that triggered the creation.
    withContext(Dispatchers.EDT) { caretModel.moveToOffset(contextElement.endOffset) }
    // Same file: restore the scroll position; otherwise open the file holding the context element
    if (psiFile == readAction { contextElement.containingFile }) {
      withContext(Dispatchers.EDT) { editor.scrollingModel.scrollVertically(originalScroll) }
    } else {
      FileEditorManager.getInstance(contextElement.project).openTextEditor(
        OpenFileDescriptor(
          contextElement.project,
          contextElement.containingFile.virtualFile,
          caretModel.offset
        ), true
      )
    }
    return uClass
  }

  private suspend fun startLiveTemplate(context: SpringComponentContainerProvider.Context): UClass? {
    LOG.debug("Starting live template for InFileSpringComponentContainer")
    val className = context.beanClassName
    LOG.debug("Creating component with class name: $className")
    val contextElement = readAction { context.contextPsiElement } ?: run {
      LOG.debug("Context element is null, cannot start live template")
      return null
    }
    val targetFile = readAction { context.psiFile } ?: run {
      LOG.debug("Containing file is null, cannot start live template")
      return null
    }
    // The context offset is one past the file's end, so applicability is judged for a position
    // after all existing content.
    val templateActionContext = readAction { TemplateActionContext.expanding(targetFile, targetFile.endOffset + 1) }
    val contextTypes = readAction { TemplateManagerImpl.getApplicableContextTypes(templateActionContext) }
    LOG.debug("Available live templates: ${context.template.liveTemplates.joinToString()}")
    // Takes the first template name that resolves and is accepted for that position; if none
    // qualifies, no class is created.
    val (_, template) = context.template.liveTemplates.firstNotNullOfOrNull { name ->
      val template = findTemplate(name)
      if (template != null && isAccepted(template, templateActionContext, contextTypes)) name to template else null
    } ?: return null
    return withContext(Dispatchers.EDT) {
      // The coroutine stays suspended until one of the listener callbacks below resumes it.
      suspendCancellableCoroutine {
        val templateManager = TemplateManager.getInstance(contextElement.project)
        val editor = context.editor
        // The caret goes to the file end so the template expands after the existing content.
        editor.caretModel.moveToOffset(targetFile.endOffset)

        LOG.debug("Starting write command action with name: ${getActionName(className)}")
        // The insertion runs as a single named write command, so it can be undone in one step.
        WriteCommandAction.writeCommandAction(contextElement.project).withName(getActionName(className)).compute<Unit, Throwable> {
          LOG.debug("Starting template with variables: {CLASS_NAME=$className, MODIFIER=}")
          // CLASS_NAME is prefilled, and MODIFIER is set to a single space.
          val values = mapOf("CLASS_NAME" to className, "MODIFIER" to " ")
          templateManager.startTemplate(editor, template, true, values, object : TemplateEditingAdapter() {
            override fun templateFinished(template: Template, brokenOff: Boolean) {
              // After the template finishes, the caret sits inside the inserted code. A non-strict
              // UAST parent search then also accepts an element that is itself the class. This
              // runs even when brokenOff is true.
              val createdClass = ReadAction.nonBlocking<UClass?>(Callable {
                LOG.debug("Template finished, brokenOff: $brokenOff")
                val contextPsiElement = context.contextPsiElement
                val element = contextPsiElement?.containingFile?.findElementAt(editor.caretModel.offset)
                LOG.debug("PSI element at caret: ${element?.text ?: "null"}")
                getUastParentOfType<UClass>(element, strict = false)
              }).executeSynchronously()
              it.resume(createdClass)
            }

            override fun templateCancelled(template: Template?) {
              LOG.debug("Template cancelled")
              it.resume(null)
            }
          })
        }
      }
    }
  }

  /**
   * Builds the localized command name; a null name is passed to the message as is.
   */
  @Nls
  internal fun getActionName(name: String?): String = SpringBundle.message("progress.creating.component", name)
}
