// Stand-in for the host IDE's PropertyValueImpl: the value of a property of a properties file, as written, with its token node.
package com.intellij.lang.properties.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.properties.PropertiesLanguage;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.TextRangePsiElement;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.tree.IElementType;

public class PropertyValueImpl extends TextRangePsiElement {
  /** The token type of a property's value text. */
  static final IElementType VALUE_CHARACTERS = new IElementType("VALUE_CHARACTERS", PropertiesLanguage.INSTANCE);

  private ASTNode myNode;

  public PropertyValueImpl(PsiFile file, PsiElement parent, TextRange range) {
    super(file, parent, range);
  }

  /** The value's token: its text and offset in the file, and this element as its PSI. */
  @Override
  public synchronized ASTNode getNode() {
    if (myNode == null) {
      PropertyValueImpl self = this;
      LeafElement leaf = new LeafElement(VALUE_CHARACTERS, getText()) {
        @Override
        public PsiElement getPsi() {
          return self;
        }
      };
      leaf.setStartOffset(getTextRange().getStartOffset());
      myNode = leaf;
    }
    return myNode;
  }
}
