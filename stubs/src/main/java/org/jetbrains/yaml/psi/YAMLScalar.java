// Stand-in for the host IDE's YAMLScalar: a YAML scalar value (plain, quoted or block text).
package org.jetbrains.yaml.psi;

import com.intellij.psi.PsiLanguageInjectionHost;

public interface YAMLScalar extends YAMLValue, PsiLanguageInjectionHost {
  /** The value as YAML reads it: without quotes and escapes. */
  String getTextValue();

  boolean isMultiline();
}
