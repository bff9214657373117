// Stand-in for the host IDE's AnAction: a menu or toolbar action; update() sets how it shows, actionPerformed() runs it.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public abstract class AnAction implements ActionUpdateThreadAware {
  private final Presentation myTemplatePresentation = new Presentation();

  protected AnAction() {
  }

  protected AnAction(String text) {
    this(text, null, null);
  }

  protected AnAction(String text, String description, Icon icon) {
    myTemplatePresentation.setText(text);
    myTemplatePresentation.setDescription(description);
    myTemplatePresentation.setIcon(icon);
  }

  public final Presentation getTemplatePresentation() {
    return myTemplatePresentation;
  }

  public final String getTemplateText() {
    return myTemplatePresentation.getText();
  }

  public void update(AnActionEvent e) {
  }

  public abstract void actionPerformed(AnActionEvent e);

  private ShortcutSet myShortcutSet = CustomShortcutSet.EMPTY;

  protected AnAction(Icon icon) {
    this((String)null, null, icon);
  }

  /**
   * Reads the text once, unlike the real AnAction, which keeps the supplier and reads it again
   * each time the text is shown.
   */
  protected AnAction(java.util.function.Supplier<String> text) {
    this(text.get(), null, null);
  }

  protected AnAction(java.util.function.Supplier<String> text, Icon icon) {
    this(text.get(), null, icon);
  }

  protected AnAction(java.util.function.Supplier<String> text, java.util.function.Supplier<String> description, Icon icon) {
    this(text.get(), description == null ? null : description.get(), icon);
  }

  protected AnAction(java.util.function.Supplier<String> text, java.util.function.Supplier<String> description,
                     java.util.function.Supplier<? extends Icon> icon) {
    this(text.get(), description == null ? null : description.get(), icon == null ? null : icon.get());
  }

  /** The shortcuts of the action. */
  public final ShortcutSet getShortcutSet() {
    return myShortcutSet;
  }

  public final void setShortcutSet(ShortcutSet shortcutSet) {
    myShortcutSet = shortcutSet;
  }

  /** Binds the shortcuts to the action while the component has the focus. */
  public final void registerCustomShortcutSet(ShortcutSet shortcutSet, javax.swing.JComponent component) {
    myShortcutSet = shortcutSet;
    if (component == null) return;
    for (Shortcut shortcut : shortcutSet.getShortcuts()) {
      // Binds only the first keystroke, so a two-stroke shortcut fires on its first key, unlike
      // the real action, which needs both keys.
      if (!(shortcut instanceof KeyboardShortcut keyboardShortcut) || keyboardShortcut.getFirstKeyStroke() == null) continue;
      String key = "action." + System.identityHashCode(this);
      component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(keyboardShortcut.getFirstKeyStroke(), key);
      component.getActionMap().put(key, new javax.swing.AbstractAction() {
        @Override
        public void actionPerformed(java.awt.event.ActionEvent event) {
          // The event gets an empty data context, so getProject() gives null, unlike the host,
          // which passes the focused component's data.
          AnAction.this.actionPerformed(AnActionEvent.createEvent(DataContext.EMPTY_CONTEXT, getTemplatePresentation().clone(), "keyboard",
                                                                  ActionUiKind.NONE, null));
        }
      });
    }
  }
}
