package com.intellij.spring.model.actions.patterns;

import com.intellij.codeInsight.generation.PatternDescriptor;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.Separator;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * An action group of "generate pattern" actions that is also offered as entries of the pattern
 * menu: one entry for the group (under the root, named by its description) and one under it for
 * each of its actions (separators left out).
 */
public abstract class PatternActionAdapter extends DefaultActionGroup {
  private static final String PLACE = "PatternProvider";

  private final String myId;

  protected PatternActionAdapter(@NotNull String id) {
    super((String)null, true);
    myId = id;
  }

  public String getId() {
    return myId;
  }

  /**
   * The name of the group in the pattern menu.
   */
  protected abstract String getDescription();

  public abstract Icon getIcon();

  @NotNull
  public PatternDescriptor[] getDescriptors() {
    final List<PatternDescriptor> descriptors = new ArrayList<>();
    descriptors.add(new Descriptor(myId, PatternDescriptor.ROOT, getDescription(), getIcon(), null));
    final AnAction[] actions = getChildActionsOrStubs();
    for (int i = 0; i < actions.length; i++) {
      final AnAction action = actions[i];
      if (action instanceof Separator) continue;
      descriptors.add(new Descriptor(myId + "." + i, myId, action.getTemplateText(), action.getTemplatePresentation().getIcon(), action));
    }
    return descriptors.toArray(new PatternDescriptor[0]);
  }

  /**
   * Available where at least one of the actions is enabled and visible for the context.
   */
  public boolean isAvailable(DataContext context) {
    for (AnAction action : getChildActionsOrStubs()) {
      if (action instanceof Separator) continue;
      final AnActionEvent event = new AnActionEvent(context, action.getTemplatePresentation().clone(), PLACE);
      action.update(event);
      if (event.getPresentation().isEnabledAndVisible()) return true;
    }
    return false;
  }

  private static final class Descriptor extends PatternDescriptor {
    private final String myId;
    private final String myParentId;
    private final String myName;
    private final Icon myIcon;
    private final AnAction myAction;

    private Descriptor(String id, String parentId, String name, Icon icon, AnAction action) {
      myId = id;
      myParentId = parentId;
      myName = name;
      myIcon = icon;
      myAction = action;
    }

    @Override
    public String getId() {
      return myId;
    }

    @Override
    public String getParentId() {
      return myParentId;
    }

    @Override
    public String getName() {
      return myName;
    }

    @Override
    public Icon getIcon() {
      return myIcon;
    }

    /**
     * Runs the action of the entry; the entry of the group itself does nothing.
     */
    @Override
    public void actionPerformed(DataContext context) {
      if (myAction != null) myAction.actionPerformed(new AnActionEvent(context, myAction.getTemplatePresentation().clone(), PLACE));
    }
  }
}
