package com.intellij.spring;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tells whether a class may use another one, where a framework puts the classes of an application
 * into modules with rules of access.
 */
public interface SpringClassAccessInfoProvider {
  ExtensionPointName<SpringClassAccessInfoProvider> EP_NAME = ExtensionPointName.create("com.intellij.spring.classAccessInfoProvider");

  /**
   * Access that nothing forbids.
   */
  AccessInfo ACCESS_ALLOWED = new AccessInfo(true, null);

  /**
   * Whether the provider's rules apply in the module.
   */
  boolean isApplicable(@NotNull Module module);

  @NotNull
  AccessInfo getAccessInfo(@NotNull PsiClass source, @NotNull PsiClass target);

  /**
   * Whether the access is allowed, and where the target lies (the module it belongs to; null when
   * it belongs to none).
   */
  final class AccessInfo {
    private final boolean myAccessible;
    @Nullable private final String myTargetLocation;

    public AccessInfo(boolean accessible, @Nullable String targetLocation) {
      myAccessible = accessible;
      myTargetLocation = targetLocation;
    }

    public boolean getAccessible() {
      return myAccessible;
    }

    @Nullable
    public String getTargetLocation() {
      return myTargetLocation;
    }
  }
}
