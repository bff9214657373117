package com.intellij.spring.model.jam.qualifiers;

import com.intellij.jam.model.util.JamCommonUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiModifierListOwner;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A qualifier annotation (such as @Qualifier("main")) on an element.
 */
public class SpringJamQualifier {
  @NotNull private final PsiAnnotation myAnnotation;
  @Nullable private final PsiModifierListOwner myOwner;

  public SpringJamQualifier(@NotNull PsiAnnotation annotation, @Nullable PsiModifierListOwner owner) {
    myAnnotation = annotation;
    myOwner = owner;
  }

  @NotNull
  public PsiAnnotation getAnnotation() {
    return myAnnotation;
  }

  @Nullable
  public PsiModifierListOwner getOwner() {
    return myOwner;
  }

  @Nullable
  public String getQualifiedName() {
    return myAnnotation.getQualifiedName();
  }

  /**
   * The annotation class of the qualifier, null when it does not resolve.
   */
  @Nullable
  public PsiClass getQualifierType() {
    return myAnnotation.resolveAnnotationType();
  }

  /**
   * The value the annotation declares, null when it declares none.
   */
  @Nullable
  public String getQualifierValue() {
    return JamCommonUtil.getObjectValue(myAnnotation.findDeclaredAttributeValue("value"), String.class);
  }

  /**
   * Whether the other qualifier is of the same annotation type and, when this one has a value, of
   * the same value.
   */
  public boolean matches(@NotNull SpringJamQualifier other) {
    if (!Objects.equals(getQualifiedName(), other.getQualifiedName())) return false;
    String value = getQualifierValue();
    return value == null || value.equals(other.getQualifierValue());
  }
}
