// Stand-in for the host IDE's DiagramDataModel: the nodes and edges a diagram shows, rebuilt by refreshDataModel().
package com.intellij.diagram;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.UserDataHolderBase;

import java.util.Collection;

public abstract class DiagramDataModel<T> extends UserDataHolderBase implements ModificationTracker, Disposable {
  private final Project myProject;
  private final DiagramProvider<T> myProvider;

  public DiagramDataModel(Project project, DiagramProvider<T> provider) {
    myProject = project;
    myProvider = provider;
  }

  public Project getProject() {
    return myProject;
  }

  public DiagramProvider<T> getProvider() {
    return myProvider;
  }

  public abstract Collection<? extends DiagramNode<T>> getNodes();

  public abstract Collection<? extends DiagramEdge<T>> getEdges();

  public abstract String getNodeName(DiagramNode<T> node);

  public abstract DiagramNode<T> addElement(T element);

  public abstract void refreshDataModel();

  public abstract ModificationTracker getModificationTracker();

  @Override
  public long getModificationCount() {
    return getModificationTracker().getModificationCount();
  }
}
