/*
 * Generates a Spring event listener method in the class at the caret without blocking the EDT.
 * invoke finds the class and module, then uses the project service's coroutine scope to build the
 * event popup inside a background read action and show it on the EDT. Picking an event runs
 * handleEventSelect, which prepares a JVM create-method action in a read action and applies it in
 * a write action as one command.
 */
package com.intellij.spring.ide.code.actions.generate.event

import com.intellij.codeInsight.CodeInsightActionHandler
import com.intellij.codeInsight.template.impl.TemplateManagerImpl
import com.intellij.lang.jvm.actions.JvmElementActionFactories
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.edtWriteAction
import com.intellij.openapi.application.readAction
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElementFactory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiSubstitutor
import com.intellij.psi.PsiType
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.createSmartPointer
import com.intellij.spring.core.analysis.services.SpringBundle
import kotlin.collections.firstOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UastUtils

/**
 * Coroutine scope of the project-level [SpringEventListenerGenerationService].
 */
internal
val Project.coroutineScope: CoroutineScope
  get() = SpringEventListenerGenerationService.getInstance(this).scope

class GenerateEventListenerMethodActionHandler : CodeInsightActionHandler {

    /**
     * This returns false because invoke only schedules coroutines, and the edit is later wrapped
     * in edtWriteAction.
     */
    override fun startInWriteAction(): Boolean {
        return false
    }

    override fun invoke(project: Project, editor: Editor, psiFile: PsiFile) {
        val offset = editor.caretModel.offset
        val element = psiFile.findElementAt(offset)

        // The handler returns silently when the caret is outside any class or the class has no
        // module, because createEventPopupStep needs a module.
        val uClass = UastUtils.findContaining(element, UClass::class.java) ?: return
        val psiClass = uClass.javaPsi
        val module = ModuleUtilCore.findModuleForPsiElement(psiClass) ?: return
        // Smart pointers survive reparses between the search, the popup and the edit, and a
        // pointer that resolves to null ends the flow.
        val psiClsPtr = psiClass.createSmartPointer()
        val psiFilePtr = psiFile.createSmartPointer()
        project.coroutineScope.launch {
            val (step, psiClasses) = withBackgroundProgress(project, SpringBundle.message("GenerateEventListenerMethodAction.search.events.progress.title")) {
                readAction readAction@{
                    // The module may be disposed before this background read runs; null then skips
                    // the popup via the ?: return@launch below.
                    if (module.isDisposed) {
                      return@readAction null
                    }

                    // A null pointer from the popup callback is ignored.
                    createEventPopupStep(module) { eventPtr ->
                        eventPtr?.let { handleEventSelect(psiClsPtr, editor, psiFilePtr, it) }
                    }
                }
            } ?: return@launch

            withContext(Dispatchers.EDT) {
                EventChoosePopup(step, psiClasses, project).showInBestPositionFor(editor)
            }
        }

    }

    private fun handleEventSelect(
        cls: SmartPsiElementPointer<PsiClass>,
        editor: Editor,
        psiFile: SmartPsiElementPointer<PsiFile>,
        eventClassPointer: SmartPsiElementPointer<PsiClass>
    ) {
        val project = psiFile.project
        val coroutineScope = project.coroutineScope
        coroutineScope.launch {
            // Building the action needs a read action, and running it on IO keeps PSI resolution
            // off the EDT.
            val action = withContext(Dispatchers.IO) {
                readAction {
                    val eventClass = eventClassPointer.element ?: return@readAction null
                    val eventClassType = resolveType(eventClass)
                    val psiClass = cls.element ?: return@readAction null

                    // The request receives the event type and the string on. Only the first action
                    // the factories return is used, and an empty result ends the flow.
                    JvmElementActionFactories.createMethodActions(
                        psiClass,
                        CreateEventListenerMethodRequest(eventClassType, "on", project)
                    ).firstOrNull() ?: return@readAction null
                }
            } ?: return@launch
            edtWriteAction {
                val localPsiFile = psiFile.element ?: return@edtWriteAction
                CommandProcessor.getInstance()
                    .executeCommand(project, Runnable {
                        action.invoke(project, editor, localPsiFile)
                        val state = TemplateManagerImpl.getTemplateState(editor)
                        // This ends any live template the action left in the editor before the
                        // document is committed.
                        state?.gotoEnd(false)
                        PsiDocumentManager.getInstance(project).commitDocument(editor.document)
                    }, SpringBundle.message("GenerateEventListenerMethodAction.command.title"), null)
            }
        }

    }

    private fun resolveType(psiClass: PsiClass): PsiType {
        // An empty substitutor yields a type with no type arguments, so a generic event class is
        // used raw.
        return PsiElementFactory.getInstance(psiClass.project).createType(psiClass, PsiSubstitutor.EMPTY)
    }
}
