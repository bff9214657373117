package com.intellij.spring.boot;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

/**
 * The icons of the Spring Boot support, read from the icons/springBoot folder of the plug-in's resources.
 */
public final class SpringBootApiIcons {
  public static final Icon SpringBoot = load("springBoot.svg");
  public static final Icon SpringBoot_Overlay = load("springBootOverlay.svg");

  private SpringBootApiIcons() {
  }

  private static Icon load(String name) {
    return IconLoader.getIcon("/icons/springBoot/" + name, SpringBootApiIcons.class);
  }
}
