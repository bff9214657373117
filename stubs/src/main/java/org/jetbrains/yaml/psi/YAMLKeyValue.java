// Stand-in for the host IDE's YAMLKeyValue: one "key: value" pair of a YAML mapping.
package org.jetbrains.yaml.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;

public interface YAMLKeyValue extends YAMLPsiElement, PsiNamedElement {
  /** The key token; null for a pair written without a key. */
  PsiElement getKey();

  /** The key as YAML reads it (without quotes). */
  String getKeyText();

  YAMLValue getValue();

  /** The text of the value as written; empty when there is no value. */
  default String getValueText() {
    YAMLValue value = getValue();
    return value == null ? "" : value.getText();
  }

  /** The mapping that holds this pair; null when it is not in a mapping. */
  default YAMLMapping getParentMapping() {
    return getParent() instanceof YAMLMapping mapping ? mapping : null;
  }

  void setValue(YAMLValue value);

  @Override
  default String getName() {
    return getKeyText();
  }
}
