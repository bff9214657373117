/*
 * Stands for a Spring Boot configuration key as a non-physical PSI element, shown with a class
 * icon in the properties language and navigating to a supplied element. Lombok generates a
 * constructor taking the six final fields in declaration order, and equality over those fields.
 */
package com.intellij.spring.boot.psi.config;

import com.intellij.icons.AllIcons;
import com.intellij.ide.presentation.Presentation;
import com.intellij.lang.Language;
import com.intellij.lang.properties.PropertiesLanguage;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.FakePsiElement;

import javax.swing.Icon;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * With callSuper false, two instances whose six fields are equal compare equal and hash alike,
 * whatever their FakePsiElement state.
 */
@Presentation(typeName = "Spring Boot Configuration Key")
@RequiredArgsConstructor
@EqualsAndHashCode(callSuper = false)
public final class ApplicationConfigKeyPsiElement extends FakePsiElement {

  /**
   * Lombok generates getPsiType for this field; the type may be null.
   */
  @Getter
  @Nullable
  private final PsiType psiType;
  private final PsiElement parent;
  private final String locationString;
  /**
   * Returned by getNavigationElement, so navigation goes there instead of to this fake element; it
   * is declared NotNull there, so callers must pass a non-null element.
   */
  private final PsiElement navigationElement;
  private final String name;
  private final String presentableText;

  @Override
  public PsiElement getParent() {
    return parent;
  }

  @Nullable
  public String getLocationString() {
    return locationString;
  }

  @Override
  @NotNull
  public PsiElement getNavigationElement() {
    return navigationElement;
  }

  @NotNull
  public String getName() {
    return name;
  }

  public String getPresentableText() {
    return presentableText;
  }

  @NotNull
  @Override
  public Language getLanguage() {
    // The language is always the properties language, even when the key is shown from another file
    // type.
    return PropertiesLanguage.INSTANCE;
  }

  @Override
  public Icon getIcon(boolean open) {
    // The icon is always the class node icon, whatever the open flag.
    return AllIcons.Nodes.Class;
  }
}
