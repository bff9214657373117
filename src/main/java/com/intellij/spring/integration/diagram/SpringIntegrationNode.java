package com.intellij.spring.integration.diagram;

import com.intellij.diagram.DiagramNodeBase;
import com.intellij.diagram.DiagramProvider;
import com.intellij.spring.perspectives.diagrams.beans.SpringElementWrapper;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * A node of the Spring Integration diagram: an endpoint or a channel, shown with the wrapper's icon
 * and its name as tooltip. Two nodes are equal when they wrap equal elements.
 */
public class SpringIntegrationNode extends DiagramNodeBase<SpringElementWrapper> {
  private final SpringElementWrapper myElement;

  public SpringIntegrationNode(@NotNull SpringElementWrapper element, @NotNull DiagramProvider<SpringElementWrapper> provider) {
    super(provider);
    myElement = element;
  }

  @Override
  @NotNull
  public SpringElementWrapper getIdentifyingElement() {
    return myElement;
  }

  @Override
  public Icon getIcon() {
    return myElement.getIcon();
  }

  @Override
  public String getTooltip() {
    return myElement.getName();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    return o instanceof SpringIntegrationNode node && myElement.equals(node.myElement);
  }

  @Override
  public int hashCode() {
    return myElement.hashCode();
  }
}
