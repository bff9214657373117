// Stand-in for the host IDE's AutoPopupController: opens the completion popup again after an insertion; the
// stand-in has no popup, it records the editors for which a popup was asked.
package com.intellij.codeInsight;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

public class AutoPopupController {
  private final List<Editor> myScheduled = new ArrayList<>();

  public static AutoPopupController getInstance(Project project) {
    AutoPopupController controller = project.getService(AutoPopupController.class);
    return controller != null ? controller : new AutoPopupController();
  }

  public void scheduleAutoPopup(Editor editor) {
    myScheduled.add(editor);
  }

  public List<Editor> getScheduled() {
    return myScheduled;
  }
}
