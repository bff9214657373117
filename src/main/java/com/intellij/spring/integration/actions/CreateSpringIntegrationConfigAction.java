/*
 * Adds a new-file action that creates a Spring Integration XML config from a J2EE file template
 * looked up by name, and offers it only in modules that have a Spring facet. invokeDialog asks for
 * a name and hands it to a validator bound to this action, through which create is invoked. The
 * action's result is whatever that validator created.
 */
package com.intellij.spring.integration.actions;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.actions.CreateElementActionBase;
import com.intellij.ide.actions.CreateFileAction;
import com.intellij.ide.fileTemplates.FileTemplate;
import com.intellij.ide.fileTemplates.FileTemplateManager;
import com.intellij.ide.fileTemplates.FileTemplateUtil;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.spring.SpringIcons;
import com.intellij.spring.facet.SpringFacet;
import com.intellij.spring.integration.SpringIntegrationBundle;

import org.jetbrains.annotations.NotNull;

public class CreateSpringIntegrationConfigAction extends CreateFileAction {

  public CreateSpringIntegrationConfigAction() {
    super(SpringIntegrationBundle.message("config.new.file"), SpringIntegrationBundle.message("create.new.spring.configuration.file"), SpringIcons.CONFIG_FILE);
  }

  @Override
  protected boolean isAvailable(DataContext dataContext) {
    // The base check runs first, so the facet lookup happens only when the base action is
    // available; a null module also hides the action.
    if (!super.isAvailable(dataContext)) return false;
    Module module = LangDataKeys.MODULE.getData(dataContext);
    return module != null && SpringFacet.getInstance(module) != null;
  }

  @NotNull
  protected PsiElement[] invokeDialog(Project project, PsiDirectory directory) {
    CreateElementActionBase.MyInputValidator validator = new CreateElementActionBase.MyInputValidator(this, project, directory);
    Messages.showInputDialog(project, IdeBundle.message("prompt.enter.new.file.name"), IdeBundle.message("title.new.file"), Messages.getQuestionIcon(), null, validator);

    return validator.getCreatedElements();
  }

  @NotNull
  protected PsiElement[] create(String newName, PsiDirectory directory) throws Exception {
    FileTemplate template = getConfigTemplate();
    // A name with no extension gets .xml: "flows" becomes "flows.xml", while "flows.txt" keeps its
    // own extension.
    if (FileUtil.getExtension(newName).length() == 0) {
      newName += ".xml";
    }
    PsiElement element = FileTemplateUtil.createFromTemplate(template, newName, null, directory);
    return new PsiElement[]{element};
  }

  /**
   * Static so callers outside the action can fetch the same template; it is looked up by name on
   * each call.
   */
  public static FileTemplate getConfigTemplate() {
    return FileTemplateManager.getInstance().getJ2eeTemplate("spring.integration.config.xml");
  }
}
