// Stand-in for the host IDE's ActionManager: the application's actions by id, and toolbars made of action groups.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;

import java.awt.FlowLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

@Service
public final class ActionManager {
  private final Map<String, AnAction> myActions = new LinkedHashMap<>();

  public static ActionManager getInstance() {
    return ApplicationManager.getApplication().getService(ActionManager.class);
  }

  /** The action registered under the id; null when there is none. */
  public synchronized AnAction getAction(String actionId) {
    return myActions.get(actionId);
  }

  public synchronized void registerAction(String actionId, AnAction action) {
    myActions.put(actionId, action);
  }

  public synchronized void unregisterAction(String actionId) {
    myActions.remove(actionId);
  }

  /** The id the action is registered under; null when it is not registered. */
  public synchronized String getId(AnAction action) {
    for (Map.Entry<String, AnAction> entry : myActions.entrySet()) {
      if (entry.getValue() == action) return entry.getKey();
    }
    return null;
  }

  public synchronized String[] getActionIds() {
    return myActions.keySet().toArray(new String[0]);
  }

  /** A toolbar with a button for each action of the group. */
  public ActionToolbar createActionToolbar(String place, ActionGroup group, boolean horizontal) {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    for (AnAction action : group.getChildren(null)) {
      if (action instanceof Separator) continue;
      JButton button = new JButton(action.getTemplatePresentation().getText(), action.getTemplatePresentation().getIcon());
      button.addActionListener(event -> action.actionPerformed(
        AnActionEvent.createEvent(DataContext.EMPTY_CONTEXT, action.getTemplatePresentation().clone(), place, ActionUiKind.TOOLBAR, null)));
      panel.add(button);
    }
    return new ActionToolbar() {
      private JComponent myTarget;

      @Override
      public JComponent getComponent() {
        return panel;
      }

      @Override
      public JComponent getTargetComponent() {
        return myTarget;
      }

      @Override
      public void setTargetComponent(JComponent component) {
        myTarget = component;
      }

      @Override
      public ActionGroup getActionGroup() {
        return group;
      }
    };
  }
}
