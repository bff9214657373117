/*
 * Shows an editor action only when a Spring-enabled module's file is open outside dumb mode and a
 * matching live template applies at the caret, then expands that template when the action runs.
 * Both update and actionPerformed look up the template through findTemplate with the same group
 * and language key. update runs on a background thread and decides visibility. actionPerformed
 * defers the expansion to the event queue inside a write command.
 */
package com.intellij.spring.ide.code.actions.generate

import com.intellij.codeInsight.template.TemplateActionContext
import com.intellij.codeInsight.template.TemplateContextType
import com.intellij.codeInsight.template.TemplateManager
import com.intellij.codeInsight.template.impl.TemplateImpl
import com.intellij.codeInsight.template.impl.TemplateManagerImpl
import com.intellij.codeInsight.template.impl.TemplateSettings
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys.EDITOR
import com.intellij.openapi.actionSystem.CommonDataKeys.PROJECT
import com.intellij.openapi.actionSystem.CommonDataKeys.PSI_FILE
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.util.text.StringUtil
import com.intellij.spring.SpringLibraryUtil
import com.intellij.spring.ide.providers.featureStatistics.SpringFeatures

/**
 * Subclasses supply only the template group and name; visibility and expansion logic are shared
 * here.
 */
abstract class LiveTemplateGenerateAction(val group: String, val templateName: String) : AnAction() {

  override fun update(e: AnActionEvent) {
    // Starting hidden means every early return below leaves the action disabled and invisible.
    e.presentation.setEnabledAndVisible(false)
    if (!SpringFeatures.GenerateSpringComponentAction.isAvailable) return

    val dataContext = e.dataContext
    val project = PROJECT.getData(dataContext) ?: return
    if (DumbService.isDumb(project)) return
    val editor = EDITOR.getData(dataContext) ?: return
    val file = PSI_FILE.getData(dataContext) ?: return
    val module = ModuleUtilCore.findModuleForPsiElement(file) ?: return
    if (!SpringLibraryUtil.hasSpringLibrary(module)) return

    val context = TemplateActionContext.expanding(file, editor)

    // The language key is the lowercased, capitalized language ID, so an ID of "JAVA" becomes
    // "Java" and the template is searched in group "<group> Java".
    val templateImpl = findTemplate(group, templateName, StringUtil.capitalize(file.getLanguage().getID().lowercase()))
    e.presentation.setEnabledAndVisible(isAccepted(templateImpl, context, TemplateManagerImpl.getApplicableContextTypes(context)))
  }

  override fun actionPerformed(e: AnActionEvent) {
    val dataContext = e.dataContext
    val project = PROJECT.getData(dataContext) ?: return
    val editor = EDITOR.getData(dataContext) ?: return
    val file = PSI_FILE.getData(dataContext) ?: return
    // A missing template makes the action do nothing, matching update's rule that a null template
    // is never accepted.
    val template = findTemplate(group, templateName, StringUtil.capitalize(file.getLanguage().getID().lowercase())) ?: return
    val templateManager = TemplateManager.getInstance(project)
    ApplicationManager.getApplication().invokeLater {
      // Starting a template edits the document, so it runs as a write command named after the
      // action's text, which keeps it as one undoable step.
      WriteCommandAction.writeCommandAction(project, file).withName(e.presentation.text).run<RuntimeException> {
        templateManager.startTemplate(editor, template)
      }
    }
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    // Background updating lets the module lookup and Spring library check in update run off the UI
    // thread.
    return ActionUpdateThread.BGT
  }

  private fun isAccepted(template: TemplateImpl?,
                         context: TemplateActionContext,
                         contextTypes: Set<TemplateContextType>): Boolean {
    // A surrounding context, meaning text is selected, only accepts selection templates, and
    // deactivated templates are always rejected.
    return template != null &&
           !template.isDeactivated &&
           (!context.isSurrounding || template.isSelectionTemplate) &&
           TemplateManagerImpl.isApplicable(template, contextTypes)

  }

}

private val LOG = Logger.getInstance(LiveTemplateGenerateAction::class.java)

fun findTemplate(group: String,
                 templateName: String,
                 languageId: String): TemplateImpl? {
  // Settings are keyed by template name plus the group and language joined by one space; a miss is
  // only logged at debug level and null is returned.
  val template = TemplateSettings.getInstance().getTemplate(templateName, "$group $languageId")
  if (template == null) {
    LOG.debug("Template not found: $group $languageId $templateName")
  }
  return template
}
