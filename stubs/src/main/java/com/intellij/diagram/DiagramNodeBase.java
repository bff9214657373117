// Stand-in for the host IDE's DiagramNodeBase: a diagram node that keeps its provider and user data.
package com.intellij.diagram;

import com.intellij.openapi.util.UserDataHolderBase;

public abstract class DiagramNodeBase<T> extends UserDataHolderBase implements DiagramNode<T> {
  private final DiagramProvider<T> myProvider;

  public DiagramNodeBase(DiagramProvider<T> provider) {
    myProvider = provider;
  }

  @Override
  public DiagramProvider<T> getProvider() {
    return myProvider;
  }

  @Override
  public String getTooltip() {
    return null;
  }
}
