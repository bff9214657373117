// Stand-in for the host IDE's PropertyValueImpl: the value of a property of a properties file, as written, with its token node.
package com.intellij.lang.properties.psi.impl;

import com.intellij.lang.properties.PropertiesLanguage;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.TextRangePsiElement;
import com.intellij.psi.tree.IElementType;

public class PropertyValueImpl extends TextRangePsiElement {
  /** The token type of a property's value text. */
  static final IElementType VALUE_CHARACTERS = new IElementType("VALUE_CHARACTERS", PropertiesLanguage.INSTANCE);

  public PropertyValueImpl(PsiFile file, PsiElement parent, TextRange range) {
    super(file, parent, range, VALUE_CHARACTERS);
  }
}
