// Stand-in for the host IDE's ImaginaryEditor: an editor without a window, used to preview fixes.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

public class ImaginaryEditor implements Editor {
  private final Project myProject;
  private final Document myDocument;
  private int myCaretOffset;

  public ImaginaryEditor(Project project, Document document) {
    myProject = project;
    myDocument = document;
  }

  @Override
  public Document getDocument() {
    return myDocument;
  }

  /**
   * Each call returns a new caret model over the one stored offset, and the offset is never
   * checked against the document's length; the platform's ImaginaryEditor keeps its own caret
   * model instead.
   */
  @Override
  public CaretModel getCaretModel() {
    return new CaretModel() {
      @Override
      public int getOffset() {
        return myCaretOffset;
      }

      @Override
      public void moveToOffset(int offset) {
        myCaretOffset = offset;
      }
    };
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public boolean isViewer() {
    return false;
  }
}
