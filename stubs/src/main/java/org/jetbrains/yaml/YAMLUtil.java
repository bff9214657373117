// Stand-in for the host IDE's YAMLUtil: helpers over YAML PSI (indents, top-level keys).
package org.jetbrains.yaml;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.yaml.psi.YAMLDocument;
import org.jetbrains.yaml.psi.YAMLFile;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.jetbrains.yaml.psi.YAMLMapping;

public final class YAMLUtil {
  private YAMLUtil() {
  }

  /** The column at which the element starts: the characters between the line start and the element. */
  public static int getIndentToThisElement(PsiElement element) {
    if (element == null) return 0;
    PsiFile file = element.getContainingFile();
    if (file == null || file.getText() == null || element.getTextRange() == null) return 0;
    String text = file.getText();
    int offset = Math.min(element.getTextRange().getStartOffset(), text.length());
    int lineStart = text.lastIndexOf('\n', offset - 1) + 1;
    return offset - lineStart;
  }

  /** The pairs of the top-level mapping of the file's first document. */
  public static Collection<YAMLKeyValue> getTopLevelKeys(YAMLFile file) {
    List<YAMLKeyValue> result = new ArrayList<>();
    List<YAMLDocument> documents = file.getDocuments();
    if (!documents.isEmpty() && documents.get(0).getTopLevelValue() instanceof YAMLMapping mapping) {
      result.addAll(mapping.getKeyValues());
    }
    return result;
  }
}
