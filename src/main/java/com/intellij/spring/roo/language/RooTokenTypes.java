/*
 * Holds the ROO_SCRIPT element type, which the parser definition uses for the single leaf holding
 * a whole script.
 */
package com.intellij.spring.roo.language;

import com.intellij.psi.tree.IElementType;

public class RooTokenTypes {

  public static final IElementType ROO_SCRIPT = new IElementType("ROO_SCRIPT", RooLanguage.INSTANCE);

  private RooTokenTypes() { }
}
