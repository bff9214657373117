package com.intellij.spring;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

/**
 * The plug-in's icons, loaded from {@code /icons/spring/} in the plug-in's resources.
 */
public final class SpringApiIcons {
  public static final Icon Spring = load("spring.svg");
  public static final Icon SpringBean = load("springBean.svg");
  public static final Icon SpringJavaBean = load("springJavaBean.svg");
  public static final Icon SpringJavaConfig = load("springJavaConfig.svg");
  public static final Icon SpringData = load("springData.svg");
  public static final Icon SpringWeb = load("springWeb.svg");
  public static final Icon ShowAutowiredDependencies = load("showAutowiredDependencies.svg");

  private SpringApiIcons() {
  }

  private static Icon load(String name) {
    return IconLoader.getIcon("/icons/spring/" + name, SpringApiIcons.class);
  }
}
