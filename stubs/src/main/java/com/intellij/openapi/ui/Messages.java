// Stand-in for the host IDE's Messages: modal message dialogs; the stand-in has no user, so messages go to the log and questions are cancelled.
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

  /** An input dialog whose text the validator checks (and may act on when the dialog closes): with nobody to type, it is cancelled. */
  public static String showInputDialog(Project project, String message, String title, Icon icon, String initialValue,
                                       InputValidator validator) {
    LOG.info(title + ": " + message);
    return null;
  }
}
