// Stand-in for the host IDE's ModifiableRootModel: the editable roots of a module being set up; here only its module and project.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

public interface ModifiableRootModel {
  Module getModule();

  Project getProject();
}
