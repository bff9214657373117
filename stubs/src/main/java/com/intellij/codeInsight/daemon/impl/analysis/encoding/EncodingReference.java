// Stand-in for the host IDE's EncodingReference: a reference to a charset name; it resolves when the JDK knows the charset.
package com.intellij.codeInsight.daemon.impl.analysis.encoding;

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceBase;

import java.nio.charset.Charset;

public class EncodingReference extends PsiReferenceBase<PsiElement> implements EmptyResolveMessageProvider {
  private final String myCharsetName;

  public EncodingReference(PsiElement element, String charsetName, TextRange rangeInElement) {
    super(element, rangeInElement);
    myCharsetName = charsetName;
  }

  @Override
  public PsiElement resolve() {
    try {
      return Charset.isSupported(myCharsetName) ? getElement() : null;
    }
    catch (IllegalArgumentException e) {
      return null;
    }
  }

  @Override
  public Object[] getVariants() {
    // The variants are the plain charset names. The host offers them as lookup elements that match
    // without regard to case.
    return Charset.availableCharsets().keySet().toArray();
  }

  @Override
  public String getUnresolvedMessagePattern() {
    return "Unknown encoding: ''{0}''";
  }
}
