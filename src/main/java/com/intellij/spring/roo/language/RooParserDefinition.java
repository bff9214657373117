/*
 * Reuses the plain-text parser definition, but gives Roo files their own root node type and their
 * own PSI file class.
 */
package com.intellij.spring.roo.language;

import com.intellij.lang.ASTFactory;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.fileTypes.PlainTextParserDefinition;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IFileElementType;

public class RooParserDefinition extends PlainTextParserDefinition {

  public static final IFileElementType ROO_FILE_ELEMENT_TYPE = new IFileElementType(RooLanguage.INSTANCE) {
    // There is no real parsing: the whole file content becomes one ROO_SCRIPT leaf, so the tree
    // has no structure below the file node.
    public ASTNode parseContents(ASTNode fileNode) {
      return ASTFactory.leaf(RooTokenTypes.ROO_SCRIPT, fileNode.getChars());
    }
  };

  public IFileElementType getFileNodeType() {
    return ROO_FILE_ELEMENT_TYPE;
  }

  public PsiFile createFile(FileViewProvider viewProvider) {
    return new RooPsiFile(viewProvider);
  }
}
