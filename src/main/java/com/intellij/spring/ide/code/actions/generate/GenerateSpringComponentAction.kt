/*
 * Editor action that inserts a Spring component by starting a live template chosen from the Spring
 * template descriptors that fit the current file. Both update and actionPerformed build the same
 * map through liveTemplates. The map's keys are descriptors and its values are live-template keys
 * of the form "group/name". If the data context carries a template display name, the action runs
 * directly. Otherwise it asks through a selection popup. In both cases it starts the template
 * inside a write command with CLASS_NAME preset.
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
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.psi.PsiFile
import com.intellij.spring.SpringLibraryUtil
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.ide.code.actions.selectTemplate
import com.intellij.spring.ide.providers.featureStatistics.SpringFeatureUsagesCollector
import com.intellij.spring.ide.providers.featureStatistics.SpringFeatures
import com.intellij.spring.templates.SpringFileTemplateDescriptor
import com.intellij.spring.templates.SpringTemplateProvider

/**
 * Generates Spring component from templates.
 */
class GenerateSpringComponentAction : AnAction() {

  /**
   * update runs on a background thread, so the template lookup it performs stays off the UI
   * thread.
   */
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    // Hidden by default; every early return below leaves the action hidden.
    e.presentation.isEnabledAndVisible = false
    if (!SpringFeatures.GenerateSpringComponentAction.isAvailable) return

    val project = e.getData(CommonDataKeys.PROJECT) ?: return
    // While indexes are being built (dumb mode), the action stays hidden.
    if (DumbService.isDumb(project)) return

    val editor = e.getData(CommonDataKeys.EDITOR) ?: return
    val file = e.getData(CommonDataKeys.PSI_FILE) ?: return
    val module = ModuleUtilCore.findModuleForPsiElement(file) ?: return

    if (!SpringLibraryUtil.hasSpringLibrary(module)) return

    val templates = liveTemplates(module, file, editor)
    // Visible only when at least one template fits the caret context.
    e.presentation.isEnabledAndVisible = templates.isNotEmpty()
  }

  override fun actionPerformed(e: AnActionEvent) {
    val dataContext = e.dataContext
    val project = CommonDataKeys.PROJECT.getData(dataContext) ?: return
    val editor = CommonDataKeys.EDITOR.getData(dataContext) ?: return
    val file = CommonDataKeys.PSI_FILE.getData(dataContext) ?: return
    val module = ModuleUtilCore.findModuleForPsiElement(file) ?: return

    val templates = liveTemplates(module, file, editor)

    // A caller-supplied display name skips the popup and uses the first matching descriptor; with
    // no match, nothing happens.
    dataContext.getData(SPRING_TEMPLATE_KEY)?.let { templateName ->
      val liveTemplateName = templates.filterKeys { it.displayName == templateName }.values.firstOrNull() ?: return
      val liveTemplateImpl = findTemplate(liveTemplateName) ?: return

      WriteCommandAction
        .writeCommandAction(project, file)
        .withName(SpringBundle.message("progress.creating.component", liveTemplateName))
        .run<Nothing> {
          // The class name also comes from the data context and may be absent.
          TemplateManager.getInstance(project).startTemplate(editor, liveTemplateImpl, true,
                                                             mapOf("CLASS_NAME" to dataContext.getData(SPRING_CLASS_NAME_KEY)), null)
        }
      return
    }

    // Otherwise the user picks a descriptor and a bean name, and a usage event is logged before
    // the template starts.
    selectTemplate(module, file, null, templates.keys) { selectedTemplate, beanName ->
      val liveTemplateName = templates[selectedTemplate] ?: return@selectTemplate
      val liveTemplateImpl = findTemplate(liveTemplateName) ?: return@selectTemplate
      SpringFeatureUsagesCollector.beanGeneratedEvent(project, selectedTemplate.displayName, liveTemplateName, file.language.id)

      // The template is started later on the UI thread, inside a write command named after the
      // template key.
      ApplicationManager.getApplication().invokeLater {
        WriteCommandAction
          .writeCommandAction(project, file)
          .withName(SpringBundle.message("progress.creating.component", liveTemplateName))
          .run<Nothing> {
            TemplateManager.getInstance(project).startTemplate(editor, liveTemplateImpl, true, mapOf("CLASS_NAME" to beanName), null)
          }
      }
    }
  }

  /**
   * Pairs are collected per descriptor. associate keeps the last key for a repeated descriptor, so
   * a descriptor with two applicable templates maps to the second.
   */
  private fun liveTemplates(module: Module, file: PsiFile, editor: Editor): Map<SpringFileTemplateDescriptor, String> {
    val templateActionContext = TemplateActionContext.expanding(file, editor)
    val applicableContextTypes = TemplateManagerImpl.getApplicableContextTypes(templateActionContext)

    val fileIndex = ProjectRootManager.getInstance(file.project).fileIndex
    // A file with no containing directory yields an empty map.
    val containingDirectory = file.containingDirectory ?: return emptyMap()

    // Descriptors are kept only when the file's directory lies under a source root of one of their
    // source-set types.
    return SpringTemplateProvider.getTemplates(module)
      .filter { fileIndex.isUnderSourceRootOfType(containingDirectory.virtualFile, it.sourceSets) }
      .flatMap { template ->
        template.liveTemplates
          .filter { templateName -> findTemplate(templateName)?.let { isAccepted(it, templateActionContext, applicableContextTypes) } ?: false }
          .map { template to it }
      }.associate { it }
  }

  /**
   * A template is accepted when it is active, and when it is a selection template if the context
   * is surrounding a selection. TemplateManagerImpl must also report it applicable to the given
   * context types.
   */
  private fun isAccepted(template: TemplateImpl, context: TemplateActionContext, contextTypes: Set<TemplateContextType>): Boolean {
    return !template.isDeactivated && (!context.isSurrounding || template.isSelectionTemplate) &&
           TemplateManagerImpl.isApplicable(template, contextTypes)
  }

  private fun findTemplate(liveTemplate: String): TemplateImpl? {
    // Keys without a slash resolve to null rather than failing the split below.
    if (!liveTemplate.contains("/")) {
      return null
    }

    // Only the first two parts are used: for "Spring/bean" the lookup is template bean in group
    // Spring, and "a/b/c" looks up b in group a.
    val (group, name) = liveTemplate.split("/")
    return TemplateSettings.getInstance().getTemplate(name, group)
  }

}
