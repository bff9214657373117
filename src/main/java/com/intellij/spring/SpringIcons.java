package com.intellij.spring;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

/**
 * The plug-in's icons under their older constant names: the Spring logo and bean icons are those of
 * {@link SpringApiIcons}; the configuration file icon is loaded from {@code /icons/spring/}.
 */
public final class SpringIcons {
  public static final Icon SPRING_ICON = SpringApiIcons.Spring;
  public static final Icon SPRING_BEAN_ICON = SpringApiIcons.SpringBean;
  public static final Icon CONFIG_FILE = IconLoader.getIcon("/icons/spring/springConfig.svg", SpringIcons.class);

  private SpringIcons() {
  }
}
