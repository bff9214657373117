// Stand-in for the host IDE's ShowDiagramBase: the action that opens the diagram of its provider for the element of the action's context; here opening builds the diagram's data model and keeps it on the project as the diagram shown.
package com.intellij.uml.core.actions;

import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.DiagramProvider;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;

public abstract class ShowDiagramBase extends AnAction {
  /** The data model of the diagram that the last performed action opened in the project. */
  public static final com.intellij.openapi.util.Key<DiagramDataModel<?>> SHOWN = com.intellij.openapi.util.Key.create("diagram.shown");

  /** The provider of the diagram to open; null when there is none for the event. */
  public abstract DiagramProvider getProvider(AnActionEvent e);

  @Override
  public void update(AnActionEvent e) {
    e.getPresentation().setEnabled(e.getProject() != null && getProvider(e) != null);
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    DiagramDataModel<?> model = createDataModel(e);
    if (model != null) e.getProject().putUserData(SHOWN, model);
  }

  /** The refreshed data model of the diagram for the element of the event's context; null when there is nothing to show. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  protected DiagramDataModel<?> createDataModel(AnActionEvent e) {
    Project project = e.getProject();
    DiagramProvider provider = getProvider(e);
    if (project == null || provider == null) return null;
    Object element = provider.getElementManager().findInDataContext(e.getDataContext());
    if (element == null) return null;
    DiagramDataModel<?> model = provider.createDataModel(project, element, null, null);
    if (model != null) model.refreshDataModel();
    return model;
  }
}
