package com.intellij.spring.boot.model;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One value of a configuration key found in a configuration file: the element of the key, the element and text of the
 * value, and the profile of the file (null for the default profile).
 */
public final class ConfigurationValueResult {
  private final PsiElement myKeyElement;
  private final PsiElement myValueElement;
  private final String myValueText;
  private final String myProfile;

  public ConfigurationValueResult(@NotNull PsiElement keyElement, @Nullable PsiElement valueElement, @Nullable String valueText,
                                  @Nullable String profile) {
    myKeyElement = keyElement;
    myValueElement = valueElement;
    myValueText = valueText;
    myProfile = profile;
  }

  public @NotNull PsiElement getKeyElement() {
    return myKeyElement;
  }

  public @Nullable PsiElement getValueElement() {
    return myValueElement;
  }

  public @Nullable String getValueText() {
    return myValueText;
  }

  public @Nullable String getProfile() {
    return myProfile;
  }

  @Override
  public String toString() {
    return myKeyElement.getText() + "=" + myValueText + (myProfile == null ? "" : " (" + myProfile + ")");
  }
}
