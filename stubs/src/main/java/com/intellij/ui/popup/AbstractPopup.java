// Stand-in for the host IDE's AbstractPopup: a popup window around a content component; the stand-in shows no window, it keeps whether it is showing.
package com.intellij.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.UiDataProvider;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.util.Disposer;

import java.awt.Component;
import java.awt.event.InputEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class AbstractPopup implements JBPopup {
  private JComponent myContent;
  private boolean myVisible;
  private boolean myDisposed;
  private boolean myOk;
  private UiDataProvider myUiDataProvider;

  protected AbstractPopup() {
  }

  /** The popup's content, made by {@link #createContent} on first use. */
  public JComponent getContent() {
    if (myContent == null) {
      myContent = createContent();
      if (myUiDataProvider != null) myContent.putClientProperty(com.intellij.ide.DataManager.UI_DATA_PROVIDER_KEY, myUiDataProvider);
    }
    return myContent;
  }

  protected JComponent createContent() {
    return new JPanel();
  }

  /** The component that gets the focus when the popup shows. */
  public JComponent getPreferredFocusableComponent() {
    return getContent();
  }

  /** The data the popup's actions see. */
  public void setUiDataProvider(UiDataProvider provider) {
    myUiDataProvider = provider;
    if (myContent != null) myContent.putClientProperty(com.intellij.ide.DataManager.UI_DATA_PROVIDER_KEY, provider);
  }

  public DataContext getDataContext() {
    return myUiDataProvider == null ? DataContext.EMPTY_CONTEXT : UiDataProvider.toDataContext(myUiDataProvider);
  }

  /** Binds the keystroke to the action while the popup's content has the focus. */
  public void registerAction(String actionName, KeyStroke keyStroke, Action action) {
    getContent().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, actionName);
    getContent().getActionMap().put(actionName, action);
  }

  public void registerAction(String actionName, int keyCode, int modifier, Action action) {
    registerAction(actionName, KeyStroke.getKeyStroke(keyCode, modifier), action);
  }

  @Override
  public void showInBestPositionFor(DataContext dataContext) {
    show();
  }

  @Override
  public void showInBestPositionFor(Editor editor) {
    show();
  }

  @Override
  public void showCenteredInCurrentWindow(Project project) {
    show();
  }

  @Override
  public void showInCenterOf(Component component) {
    show();
  }

  /** Shows the popup, unless it is disposed or a headless run answers it. */
  protected void show() {
    if (!myDisposed && !com.intellij.ui.UiInterceptors.tryIntercept(this)) myVisible = true;
  }

  @Override
  public boolean isVisible() {
    return myVisible;
  }

  /** Closes the popup as accepted. */
  @Override
  public void closeOk(InputEvent e) {
    myOk = true;
    Disposer.dispose(this);
  }

  @Override
  public void cancel() {
    Disposer.dispose(this);
  }

  public boolean isOk() {
    return myOk;
  }

  @Override
  public boolean isDisposed() {
    return myDisposed;
  }

  public boolean isResizable() {
    return false;
  }

  @Override
  public void dispose() {
    myDisposed = true;
    myVisible = false;
  }
}
