/*
 * Shows a name-entry popup that offers one kind per Spring file template and passes the chosen
 * template and the typed name to a caller-supplied handler. buildDialog sets up a
 * CompletablePopupBuilderImpl whose kind selector and name predictions both find the template by
 * display name. They then delegate to that template's matcher or predictions provider with one
 * shared MatcherContext. It also adds Java qualified-name validation and an optional prefilled
 * name. selectTemplate builds that context from the module and file, shows the dialog and looks up
 * the chosen template by display name again.
 */
package com.intellij.spring.ide.code.actions

import com.intellij.CommonBundle
import com.intellij.codeInsight.daemon.JavaErrorBundle
import com.intellij.ide.actions.CreateFileFromTemplateDialog
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.InputValidatorEx
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiNameHelper
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.psi.util.PsiUtil
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.templates.MatcherContext
import com.intellij.spring.templates.SpringFileTemplateDescriptor

internal fun selectTemplate(
  module: Module,
  psiFile: PsiFile,
  beanClassName: String? = null,
  templates: Collection<SpringFileTemplateDescriptor>,
  templateHandler: (SpringFileTemplateDescriptor, String) -> Unit
) {
  val matcherContext = MatcherContext(module.project, module, psiFile.containingDirectory, psiFile)
  val builder = buildDialog(module.project, matcherContext, beanClassName, templates)

  builder.show(CommonBundle.getErrorTitle(), null, object : CreateFileFromTemplateDialog.FileCreator<PsiElement> {
    override fun createFile(name: String, templateName: String): PsiElement? {
      // Templates are matched by display name, so two descriptors with the same display name both
      // resolve to the first one, and an unknown name creates nothing.
      val springTemplate = templates.firstOrNull { it.displayName == templateName } ?: return null
      templateHandler(springTemplate, name)
      // The result is always null, because all creation work is left to templateHandler.
      return null
    }

    override fun getActionName(name: String, templateName: String): String {
      return SpringBundle.message("progress.creating.component", name)
    }

    // The handler runs outside a write action, so any PSI change it makes has to take its own
    // write action.
    override fun startInWriteAction() = false
  }) { }
}

internal fun buildDialog(
  project: Project,
  context: MatcherContext,
  beanClassName: String? = null,
  templates: Collection<SpringFileTemplateDescriptor>
): CompletablePopupBuilderImpl {

  val builder = CompletablePopupBuilderImpl(project)
  builder.setTitle(SpringBundle.message("action.Spring.Create.Component.dialog.title"))
  for (it in templates) {
    builder.addKind(it.displayName, it.icon, it.displayName)
  }

  // The selector reports no match when no template has the presentation's name or the template has
  // no matcher.
  builder.setKindSelector { newElementName, presentation ->
    templates.firstOrNull { it.displayName == presentation?.templateName() }?.templateMatcher?.isMatched(context, newElementName) ?: false
  }
  builder.setPredictionProvider(object : PredictionsProvider {
    override suspend fun getPrediction(prefix: String, templateName: String?): String? {
      return templates.firstOrNull { it.displayName == templateName }?.predictionsProvider?.getPrediction(context, prefix)
    }
  })

  builder.setValidator(object : InputValidatorEx {
    override fun getErrorText(inputString: String): String? {
      // Empty input passes this check on purpose, because canClose rejects blank input separately.
      if (inputString.isNotEmpty() && !PsiNameHelper.getInstance(project).isQualifiedName(inputString)) {
        return JavaErrorBundle.message("create.class.action.this.not.valid.java.qualified.name")
      }
      // The short name is the part after the last dot, e.g. "com.demo.record" gives "record",
      // which is then checked against the project's language level.
      val shortName = StringUtil.getShortName(inputString)
      if (PsiTypesUtil.isRestrictedIdentifier(shortName, PsiUtil.getLanguageLevel(project))) {
        return JavaErrorBundle.message("restricted.identifier", shortName)
      }
      return null
    }

    // Typing is never blocked here, so only canClose decides whether the dialog may be confirmed.
    override fun checkInput(inputString: String) = true

    override fun canClose(inputString: String) = inputString.isNotBlank() && getErrorText(inputString) == null
  })

  if (beanClassName != null) {
    builder.setDefaultText(beanClassName)
  }
  return builder
}
