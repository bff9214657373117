/*
 * Wraps a piece of Roo script text as a lightweight PSI element that exposes only that text and
 * reports the owning Roo file as its parent.
 */
package com.intellij.spring.roo.language;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.FakePsiElement;

public class RooCommand extends FakePsiElement {

  private final RooPsiFile myFile;
  private final String myText;

  public RooCommand(String text, RooPsiFile file) {
    myFile = file;
    myText = text;
  }

  public String getText() {
    return myText;
  }

  public PsiElement getParent() {
    return myFile;
  }
}
