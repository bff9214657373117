// Stand-in for the host IDE's YAMLPsiElement: a node of a YAML file's PSI tree.
package org.jetbrains.yaml.psi;

import com.intellij.psi.NavigatablePsiElement;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

public interface YAMLPsiElement extends NavigatablePsiElement {
  /** The YAML elements directly below this one, in text order. */
  default List<YAMLPsiElement> getYAMLElements() {
    List<YAMLPsiElement> result = new ArrayList<>();
    for (PsiElement child : getChildren()) {
      if (child instanceof YAMLPsiElement yaml) result.add(yaml);
    }
    return result;
  }
}
