// Stand-in for the host IDE's SelectInTarget: a view Select In can show the current element in; the targets come from the extension point.
package com.intellij.ide;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;

public interface SelectInTarget {
  ExtensionPointName<SelectInTarget> EP_NAME = ExtensionPointName.create("com.intellij.selectInTarget");

  boolean canSelect(SelectInContext context);

  void selectIn(SelectInContext context, boolean requestFocus);

  default String getToolWindowId() {
    return null;
  }

  default float getWeight() {
    return 0;
  }

  default boolean isAvailable(Project project) {
    return true;
  }
}
