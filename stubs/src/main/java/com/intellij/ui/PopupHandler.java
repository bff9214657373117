// Stand-in for the host IDE's PopupHandler: shows an action group as the context menu of a component on a right click.
package com.intellij.ui;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Separator;
import com.intellij.ide.DataManager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public abstract class PopupHandler extends MouseAdapter {
  public abstract void invokePopup(java.awt.Component comp, int x, int y);

  @Override
  public void mousePressed(MouseEvent e) {
    if (e.isPopupTrigger()) invokePopup(e.getComponent(), e.getX(), e.getY());
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    if (e.isPopupTrigger()) invokePopup(e.getComponent(), e.getX(), e.getY());
  }

  /** Installs the group as the component's context menu at the place; answers the installed handler. */
  public static PopupHandler installPopupMenu(JComponent component, ActionGroup group, String place) {
    PopupHandler handler = new PopupHandler() {
      @Override
      public void invokePopup(java.awt.Component comp, int x, int y) {
        JPopupMenu menu = new JPopupMenu();
        // Children are listed from their template presentations without an update, and a nested
        // group becomes one plain item; the platform's popup menu updates each action first and
        // shows nested groups as submenus.
        for (AnAction action : group.getChildren(null)) {
          if (action instanceof Separator) {
            menu.addSeparator();
            continue;
          }
          JMenuItem item = new JMenuItem(action.getTemplatePresentation().getText(), action.getTemplatePresentation().getIcon());
          item.addActionListener(event -> action.actionPerformed(AnActionEvent.createEvent(
            DataManager.getInstance().getDataContext(component), action.getTemplatePresentation().clone(), place, ActionUiKind.POPUP, null)));
          menu.add(item);
        }
        menu.show(comp, x, y);
      }
    };
    component.addMouseListener(handler);
    return handler;
  }
}
