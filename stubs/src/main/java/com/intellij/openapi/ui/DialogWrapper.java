// Stand-in for the host IDE's DialogWrapper: a modal dialog with OK and Cancel around a center panel; without a screen it closes at once as cancelled.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;
  public static final int CLOSE_EXIT_CODE = CANCEL_EXIT_CODE;
  public static final int NEXT_USER_EXIT_CODE = 2;

  private final Project myProject;
  private final Disposable myDisposable = Disposer.newDisposable("DialogWrapper");
  private String myTitle;
  private int myExitCode = CANCEL_EXIT_CODE;
  private boolean myInitialized;
  private JDialog myDialog;

  protected DialogWrapper(Project project) {
    this(project, true);
  }

  protected DialogWrapper(Project project, boolean canBeParent) {
    myProject = project;
  }

  protected DialogWrapper(boolean canBeParent) {
    this(null, canBeParent);
  }

  public Project getProject() {
    return myProject;
  }

  /** Makes the dialog's panels; subclasses call it at the end of their constructor. */
  protected void init() {
    myInitialized = true;
  }

  protected abstract JComponent createCenterPanel();

  protected JComponent createNorthPanel() {
    return null;
  }

  public void setTitle(String title) {
    myTitle = title;
  }

  public String getTitle() {
    return myTitle;
  }

  public int getExitCode() {
    return myExitCode;
  }

  public boolean isOK() {
    return myExitCode == OK_EXIT_CODE;
  }

  public Disposable getDisposable() {
    return myDisposable;
  }

  /**
   * Shows the dialog modally and returns when it is closed. Without a screen (headless), and unless
   * an interceptor answers it, there is nobody to answer it: it closes at once as cancelled.
   */
  public void show() {
    if (!myInitialized) init();
    if (com.intellij.ui.UiInterceptors.tryIntercept(this)) return;
    if (GraphicsEnvironment.isHeadless()) {
      close(CANCEL_EXIT_CODE);
      return;
    }
    myDialog = new JDialog((java.awt.Frame)null, myTitle, true);
    JPanel content = new JPanel(new BorderLayout());
    JComponent north = createNorthPanel();
    if (north != null) content.add(north, BorderLayout.NORTH);
    JComponent center = createCenterPanel();
    if (center != null) content.add(center, BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> doOKAction());
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> doCancelAction());
    buttons.add(ok);
    buttons.add(cancel);
    content.add(buttons, BorderLayout.SOUTH);
    myDialog.setContentPane(content);
    myDialog.pack();
    myDialog.setLocationRelativeTo(null);
    myDialog.setVisible(true);
  }

  /** Shows the dialog; true when it was closed with OK. */
  public boolean showAndGet() {
    show();
    return isOK();
  }

  protected void doOKAction() {
    close(OK_EXIT_CODE);
  }

  /** Presses the dialog's default button (OK). */
  public void clickDefaultButton() {
    doOKAction();
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

  /** Closes the dialog with the exit code. */
  public void close(int exitCode) {
    myExitCode = exitCode;
    if (myDialog != null) {
      myDialog.dispose();
      myDialog = null;
    }
    Disposer.dispose(myDisposable);
  }

  /** The component that gets the focus when the dialog opens; none by default. */
  public JComponent getPreferredFocusedComponent() {
    return null;
  }
}
