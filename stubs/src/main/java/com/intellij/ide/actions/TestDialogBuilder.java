// Stand-in for the host IDE's TestDialogBuilder: a new-file dialog builder for tests that answers with the name and template given in advance.
package com.intellij.ide.actions;

import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.ui.InputValidator;
import com.intellij.psi.PsiElement;

import java.util.Map;

import javax.swing.Icon;

public class TestDialogBuilder implements CreateFileFromTemplateDialog.Builder {
  private final TestAnswers myAnswers;
  private InputValidator myValidator;

  public TestDialogBuilder(TestAnswers answers) {
    myAnswers = answers;
  }

  @Override
  public CreateFileFromTemplateDialog.Builder setTitle(String title) {
    return this;
  }

  @Override
  public CreateFileFromTemplateDialog.Builder setValidator(InputValidator validator) {
    myValidator = validator;
    return this;
  }

  @Override
  public CreateFileFromTemplateDialog.Builder setDefaultText(String text) {
    return this;
  }

  @Override
  public CreateFileFromTemplateDialog.Builder addKind(String kind, Icon icon, String templateName, InputValidator extraValidator) {
    return this;
  }

  /** Creates the element of the answered name and template, when the validator lets the name through. */
  @Override
  public <T extends PsiElement> T show(String errorTitle, String selectedItem, CreateFileFromTemplateDialog.FileCreator<T> creator) {
    if (myValidator != null && !myValidator.canClose(myAnswers.name())) return null;
    return creator.createFile(myAnswers.name(), myAnswers.template());
  }

  @Override
  public Map<String, String> getCustomProperties() {
    return Map.of();
  }

  /** The answers a test gives the dialog, put into the data context under KEY. */
  public record TestAnswers(String name, String template) {
    public static final DataKey<TestAnswers> KEY = DataKey.create("CreateFileFromTemplateDialog.TestDataKey");
  }
}
