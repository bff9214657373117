// Stand-in for the host IDE's PathMacroManager: replaces $PROJECT_DIR$ and similar macros in stored paths.
package com.intellij.openapi.components;

import com.intellij.openapi.project.Project;

import org.jdom.Attribute;
import org.jdom.Element;

public class PathMacroManager {
  private final String myProjectDir;

  private PathMacroManager(String projectDir) {
    myProjectDir = projectDir;
  }

  public static PathMacroManager getInstance(ComponentManager componentManager) {
    return new PathMacroManager(componentManager instanceof Project project ? project.getBasePath() : null);
  }

  /** Replaces $PROJECT_DIR$ in the attribute values and texts of the element with the project's folder. */
  public void expandPaths(Element element) {
    if (myProjectDir == null) return;
    for (Object attribute : element.getAttributes()) {
      Attribute a = (Attribute)attribute;
      a.setValue(a.getValue().replace("$PROJECT_DIR$", myProjectDir));
    }
    for (Object child : element.getChildren()) expandPaths((Element)child);
  }

  /** Replaces the project's folder in the attribute values of the element with $PROJECT_DIR$. */
  public void collapsePaths(Element element) {
    if (myProjectDir == null) return;
    for (Object attribute : element.getAttributes()) {
      Attribute a = (Attribute)attribute;
      a.setValue(a.getValue().replace(myProjectDir, "$PROJECT_DIR$"));
    }
    for (Object child : element.getChildren()) collapsePaths((Element)child);
  }
}
