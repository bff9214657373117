// Stand-in for the host IDE's CreateFileFromTemplateDialog: the dialog that asks a name and a kind (template) for a new file, and its builder API.
package com.intellij.ide.actions;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.InputValidator;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import javax.swing.Icon;

public final class CreateFileFromTemplateDialog {
  private CreateFileFromTemplateDialog() {
  }

  /** The builder of the dialog for the project; without a screen nobody answers it, so it creates nothing. */
  public static Builder createDialog(Project project) {
    return new NonInteractiveBuilder();
  }

  /** Builds the dialog: its title, the kinds it offers, how the name is checked; show() asks and creates. */
  public interface Builder {
    Builder setTitle(String title);

    Builder setValidator(InputValidator validator);

    Builder setDefaultText(String text);

    default Builder addKind(String kind, Icon icon, String templateName) {
      return addKind(kind, icon, templateName, null);
    }

    Builder addKind(String kind, Icon icon, String templateName, InputValidator extraValidator);

    /** Shows the dialog and creates the element with the creator; null when nothing was created. */
    <T extends PsiElement> T show(String errorTitle, String selectedItem, FileCreator<T> creator);

    /** Shows the dialog; the created element goes to the consumer. */
    default <T extends PsiElement> void show(String errorTitle, String selectedItem, FileCreator<T> creator,
                                             com.intellij.util.Consumer<? super T> elementConsumer) {
      T created = show(errorTitle, selectedItem, creator);
      if (created != null) elementConsumer.consume(created);
    }

    /** Properties the user entered besides the name; null when the dialog has none. */
    Map<String, String> getCustomProperties();

    /** Chooses the kind for the typed name: the first kind the selector accepts is selected. */
    default void setKindSelector(BiFunction<? super String, ? super com.intellij.ide.actions.newclass.CreateWithTemplatesDialogPanel.TemplatePresentation, Boolean> selector) {
    }
  }

  /** Creates the element of a name from a template. */
  public interface FileCreator<T> {
    T createFile(String name, String templateName);

    boolean startInWriteAction();

    String getActionName(String name, String templateName);
  }

  /** A builder of a dialog nobody answers: it keeps what it is given and creates nothing. */
  private static final class NonInteractiveBuilder implements Builder {
    private final List<String> myTemplates = new ArrayList<>();
    private final Map<String, String> myProperties = new LinkedHashMap<>();

    @Override
    public Builder setTitle(String title) {
      return this;
    }

    @Override
    public Builder setValidator(InputValidator validator) {
      return this;
    }

    @Override
    public Builder setDefaultText(String text) {
      return this;
    }

    @Override
    public Builder addKind(String kind, Icon icon, String templateName, InputValidator extraValidator) {
      myTemplates.add(templateName);
      return this;
    }

    @Override
    public <T extends PsiElement> T show(String errorTitle, String selectedItem, FileCreator<T> creator) {
      return null;
    }

    @Override
    public Map<String, String> getCustomProperties() {
      return myProperties;
    }
  }
}
