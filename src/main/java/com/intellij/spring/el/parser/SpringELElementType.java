package com.intellij.spring.el.parser;

import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.spring.el.SpringELLanguage;

/**
 * The node types of a SpEL file: the file itself and the holder of its expressions.
 */
public interface SpringELElementType {
  IFileElementType SPEL_FILE = new IFileElementType("SPEL_FILE", SpringELLanguage.INSTANCE);
  IElementType SPEL_HOLDER = new IElementType("SPEL_HOLDER", SpringELLanguage.INSTANCE);
}
