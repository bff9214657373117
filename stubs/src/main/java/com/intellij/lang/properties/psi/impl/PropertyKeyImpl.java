// Stand-in for the host IDE's PropertyKeyImpl: the key of a property of a properties file, as written.
package com.intellij.lang.properties.psi.impl;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.TextRangePsiElement;

public class PropertyKeyImpl extends TextRangePsiElement {
  public PropertyKeyImpl(PsiFile file, PsiElement parent, TextRange range) {
    super(file, parent, range);
  }
}
