package com.intellij.spring.boot.model.jam;

import com.intellij.jam.JamBaseElement;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierListOwner;

import org.jetbrains.annotations.Nullable;

/**
 * A @ConfigurationProperties declaration on a class or a bean method: the prefix of its keys and the element to point at
 * for it.
 */
public abstract class ConfigurationPropertiesBase extends JamBaseElement<PsiModifierListOwner> {
  @SuppressWarnings({"unchecked", "rawtypes"})
  protected ConfigurationPropertiesBase(PsiElementRef<?> psiElementRef) {
    super((PsiElementRef)psiElementRef);
  }

  /** The prefix of the keys bound to the class (the annotation's prefix or value); null when none is written. */
  public abstract @Nullable String getPrefixString();

  /** The source element that stands for the declaration. */
  public abstract PsiElement getSourcePsiElement();
}
