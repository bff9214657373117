// Stand-in for the host IDE's StructureView: the component showing a structure view model.
package com.intellij.ide.structureView;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

public interface StructureView extends Disposable {
  JComponent getComponent();

  StructureViewModel getTreeModel();
}
