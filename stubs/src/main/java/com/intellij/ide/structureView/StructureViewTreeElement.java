// Stand-in for the host IDE's StructureViewTreeElement: one node of a structure view: its value, presentation and children; it can be navigated to.
package com.intellij.ide.structureView;

import com.intellij.navigation.ItemPresentation;
import com.intellij.pom.Navigatable;

public interface StructureViewTreeElement extends Navigatable {
  StructureViewTreeElement[] EMPTY_ARRAY = new StructureViewTreeElement[0];

  Object getValue();

  ItemPresentation getPresentation();

  StructureViewTreeElement[] getChildren();
}
