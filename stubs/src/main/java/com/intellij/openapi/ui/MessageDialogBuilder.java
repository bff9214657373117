// Stand-in for the host IDE's MessageDialogBuilder: asks a yes/no question in a dialog; without a screen an interceptor answers, else nobody does, which counts as no.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import com.intellij.ui.UiInterceptors;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public abstract class MessageDialogBuilder<T extends MessageDialogBuilder<T>> {
  protected final String myTitle;
  protected final String myMessage;

  protected MessageDialogBuilder(String title, String message) {
    myTitle = title;
    myMessage = message;
  }

  public static YesNo yesNo(String title, String message) {
    return new YesNo(title, message);
  }

  /** A yes/no question. */
  public static final class YesNo extends MessageDialogBuilder<YesNo> {
    private YesNo(String title, String message) {
      super(title, message);
    }

    private boolean myAnswer;

    /** Answers the question in place of the user (an interceptor does). */
    public void answer(boolean yes) {
      myAnswer = yes;
    }

    /** Asks the question; true when the user (or an interceptor) answers yes. */
    public boolean ask(Project project) {
      if (UiInterceptors.tryIntercept(this)) return myAnswer;
      if (GraphicsEnvironment.isHeadless()) return false;
      return JOptionPane.showConfirmDialog(null, myMessage, myTitle, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }
  }
}
