// Stand-in for the host IDE's PropertyKeyImpl: the key of a property of a properties file, as written, with its token node.
package com.intellij.lang.properties.psi.impl;

import com.intellij.lang.properties.PropertiesLanguage;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.TextRangePsiElement;
import com.intellij.psi.tree.IElementType;

public class PropertyKeyImpl extends TextRangePsiElement {
  /** The token type of a property's key text. */
  static final IElementType KEY_CHARACTERS = new IElementType("KEY_CHARACTERS", PropertiesLanguage.INSTANCE);

  public PropertyKeyImpl(PsiFile file, PsiElement parent, TextRange range) {
    super(file, parent, range, KEY_CHARACTERS);
  }
}
