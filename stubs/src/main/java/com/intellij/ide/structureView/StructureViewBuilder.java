// Stand-in for the host IDE's StructureViewBuilder: makes the structure view of a file for an editor.
package com.intellij.ide.structureView;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.project.Project;

public interface StructureViewBuilder {
  StructureView createStructureView(FileEditor fileEditor, Project project);
}
