// Stand-in for the host IDE's WebReference: a reference to a URL written in text.
package com.intellij.openapi.paths;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiReferenceBase;

public class WebReference extends PsiReferenceBase<PsiElement> {
  private final String myUrl;

  public WebReference(PsiElement element, TextRange textRange, String url) {
    super(element, textRange, true);
    myUrl = url;
  }

  public String getUrl() {
    return myUrl != null ? myUrl : getValue();
  }

  @Override
  public PsiElement resolve() {
    return getElement();
  }

  /** Whether URLs may be written in the element's text: string values (injection hosts and literals). */
  public static boolean isWebReferenceWorthy(PsiElement element) {
    return element instanceof PsiLanguageInjectionHost;
  }
}
