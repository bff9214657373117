// Stand-in for the host IDE's PropertyReferenceBase: a reference from text to a property key in properties files.
package com.intellij.lang.properties.references;

import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.ResolveResult;

import java.util.List;
import java.util.Set;

public abstract class PropertyReferenceBase implements PsiPolyVariantReference {
  protected final String myKey;
  protected final PsiElement myElement;
  protected boolean mySoft;
  private final TextRange myTextRange;

  public PropertyReferenceBase(String key, boolean soft, PsiElement element, TextRange range) {
    myKey = key;
    mySoft = soft;
    myElement = element;
    myTextRange = range;
  }

  public PsiElement getElement() {
    return myElement;
  }

  public TextRange getRangeInElement() {
    return myTextRange;
  }

  public String getCanonicalText() {
    return myKey;
  }

  public boolean isSoft() {
    return mySoft;
  }

  /** The single target, or null when the key resolves to none or to several. */
  public PsiElement resolve() {
    ResolveResult[] results = multiResolve(false);
    return results.length == 1 ? results[0].getElement() : null;
  }

  public boolean isReferenceTo(PsiElement element) {
    if (!isProperty(element)) return false;
    for (ResolveResult result : multiResolve(false)) {
      if (element.equals(result.getElement())) return true;
    }
    return false;
  }

  protected boolean isProperty(PsiElement element) {
    return element instanceof IProperty;
  }

  /** Adds a completion variant: a property or a plain key string. */
  protected void addKey(Object property, Set<Object> variants) {
    variants.add(property);
  }

  /** The files to look the key up in. */
  protected abstract List<PropertiesFile> getPropertiesFiles();
}
