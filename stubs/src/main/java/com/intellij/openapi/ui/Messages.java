// Stand-in for the host IDE's Messages: modal message dialogs; the stand-in has no user, so messages go to the log and questions are cancelled, an input dialog unless an interceptor answers it.
package com.intellij.openapi.ui;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;

import javax.swing.Icon;

public final class Messages {
  private static final Logger LOG = Logger.getInstance(Messages.class);

  public static final int OK = 0;
  public static final int YES = 0;
  public static final int NO = 1;
  public static final int CANCEL = 2;

  private Messages() {
  }

  public static void showErrorDialog(Project project, String message, String title) {
    LOG.warn(title + ": " + message);
  }

  public static void showErrorDialog(String message, String title) {
    showErrorDialog(null, message, title);
  }

  public static void showInfoMessage(Project project, String message, String title) {
    LOG.info(title + ": " + message);
  }

  public static void showWarningDialog(Project project, String message, String title) {
    LOG.warn(title + ": " + message);
  }

  public static Icon getErrorIcon() {
    return null;
  }

  public static Icon getQuestionIcon() {
    return null;
  }

  /** A yes/no question: with nobody to answer, the dialog is cancelled. */
  public static int showYesNoDialog(Project project, String message, String title, Icon icon) {
    LOG.info(title + ": " + message);
    return CANCEL;
  }

  /** Asks for a line of text: with nobody to answer, the dialog is cancelled (null). */
  public static String showInputDialog(Project project, String message, String title, Icon icon) {
    LOG.info(title + ": " + message);
    return null;
  }

  /**
   * An input dialog whose text the validator checks (and may act on when the dialog closes); the text, or null when the dialog
   * was cancelled (with nobody to type, and no interceptor that answers it, it is).
   */
  public static String showInputDialog(Project project, String message, String title, Icon icon, String initialValue,
                                       InputValidator validator) {
    LOG.info(title + ": " + message);
    InputDialog dialog = new InputDialog(project, title, initialValue, validator);
    dialog.show();
    return dialog.isOK() ? dialog.getTextField().getText() : null;
  }

  /** The dialog that asks for a line of text; OK closes it only when the validator takes the text. */
  public static class InputDialog extends DialogWrapper {
    private final javax.swing.JTextField myField;
    private final InputValidator myValidator;

    public InputDialog(Project project, String title, String initialValue, InputValidator validator) {
      super(project);
      setTitle(title);
      myField = new javax.swing.JTextField(initialValue == null ? "" : initialValue);
      myValidator = validator;
      init();
    }

    public javax.swing.JTextField getTextField() {
      return myField;
    }

    @Override
    protected javax.swing.JComponent createCenterPanel() {
      return myField;
    }

    @Override
    protected void doOKAction() {
      String text = myField.getText();
      if (myValidator == null || myValidator.checkInput(text) && myValidator.canClose(text)) close(OK_EXIT_CODE);
    }
  }
}
