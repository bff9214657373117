/*
 * Exposes three package-marker icons, each created once during class initialization from an SVG
 * resource through the platform icon manager.
 */
package com.intellij.spring.modulith;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class SpringModulithIcons {
  public static final @NotNull Icon PackageInternal = load("icons/packageInternal.svg", -1556905145, 2);
  public static final @NotNull Icon PackageNested = load("icons/packageNested.svg", -1227323184, 2);
  public static final @NotNull Icon PackagePublic = load("icons/packagePublic.svg", -1676650279, 2);

  /**
   * Resolves the path through this class's loader so the bundled resources are found, passing the
   * cache key and flags unchanged.
   */
  private static @NotNull Icon load(@NotNull String path, int cacheKey, int flags) {
    return IconManager.getInstance().loadRasterizedIcon(path, SpringModulithIcons.class.getClassLoader(), cacheKey, flags);
  }
}
