// Stand-in for the host IDE's YAMLElementGenerator: builds YAML PSI from text, through a throwaway file.
package org.jetbrains.yaml;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiFileFactory;

import java.util.List;

import org.jetbrains.yaml.psi.YAMLFile;

public class YAMLElementGenerator {
  private final Project myProject;

  public YAMLElementGenerator(Project project) {
    myProject = project;
  }

  public static YAMLElementGenerator getInstance(Project project) {
    return new YAMLElementGenerator(project);
  }

  /** "a", "b", "c" at indent 2 gives "a:\n    b:\n      c:": each key one level (two spaces) deeper. */
  public static String createChainedKey(List<String> keyComponents, int indentAddition) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < keyComponents.size(); i++) {
      if (i > 0) sb.append('\n').append(StringUtil.repeatSymbol(' ', indentAddition + 2 * i));
      sb.append(keyComponents.get(i)).append(':');
      if (i + 1 == keyComponents.size()) sb.append(' ');
    }
    return sb.toString();
  }

  /** A file "temp.yml" holding the text, parsed by the file factory. */
  public YAMLFile createDummyYamlWithText(String text) {
    return (YAMLFile)PsiFileFactory.getInstance(myProject).createFileFromText("temp." + YAMLFileType.DEFAULT_EXTENSION, YAMLFileType.YML, text);
  }
}
