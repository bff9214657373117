/*
 * Holds the plug-in's icons as constants, each loaded once when its class is initialized, through
 * the private load helper. The helper puts /icons/spring/ before the name and resolves the path
 * against this class. The nested Gutter class holds gutter variants from the gutter/ subfolder
 * under the same root, so a name such as RequestMapping has one file at each level. Neither class
 * can be instantiated.
 */
package com.intellij.spring;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

/**
 * The plug-in's icons, loaded from {@code /icons/spring/} in the plug-in's resources.
 */
public final class SpringApiIcons {
  /**
   * Each constant is loaded when the class is first initialized; load reads no static field, so
   * the order of these declarations does not matter.
   */
  public static final Icon Spring = load("spring.svg");
  public static final Icon SpringBean = load("springBean.svg");
  public static final Icon SpringJavaBean = load("springJavaBean.svg");
  public static final Icon SpringJavaConfig = load("springJavaConfig.svg");
  public static final Icon SpringData = load("springData.svg");
  public static final Icon RepositoryBean = load("repositoryBean.svg");
  public static final Icon SpringWeb = load("springWeb.svg");
  public static final Icon ShowAutowiredDependencies = load("showAutowiredDependencies.svg");
  public static final Icon RequestMapping = load("requestMapping.svg");
  public static final Icon InfrastructureBean = load("infrastructureBean.svg");
  public static final Icon SpringProperty = load("springProperty.svg");

  public static final Icon FileSet = load("fileSet.svg");
  public static final Icon SpringProfile = load("springProfile.svg");
  public static final Icon ParentBeanGutter = load("parentBeanGutter.svg");

  public static final Icon KotlinLayer = load("kotlinLayer.svg");
  public static final Icon Listener = load("listener.svg");
  public static final Icon ShowAutowiredCandidates = load("showAutowiredCandidates.svg");
  public static final Icon SpringBeanFactory = load("springBeanFactory.svg");
  public static final Icon SpringConfig = load("springConfig.svg");
  public static final Icon SpringToolWindow = load("springToolWindow.svg");

  private SpringApiIcons() {
  }

  /**
   * The icons of gutter marks.
   */
  public static final class Gutter {
    /**
     * These names are relative to the same root, so gutter/requestMapping.svg becomes
     * /icons/spring/gutter/requestMapping.svg; the nested class may call the outer class's private
     * load.
     */
    public static final Icon RequestMapping = load("gutter/requestMapping.svg");
    public static final Icon ParentBeanGutter = load("gutter/parentBeanGutter.svg");
    public static final Icon Publisher = load("gutter/publisher.svg");
    public static final Icon ShowAutowiredDependencies = load("gutter/showAutowiredDependencies.svg");
    public static final Icon Spring = load("gutter/spring.svg");
    public static final Icon SpringBeanMethod = load("gutter/springBeanMethod.svg");
    public static final Icon SpringConfig = load("gutter/springConfig.svg");
    public static final Icon SpringScan = load("gutter/springScan.svg");

    private Gutter() {
    }
  }

  /**
   * For example, springBean.svg becomes /icons/spring/springBean.svg before it is looked up.
   */
  private static Icon load(String name) {
    return IconLoader.getIcon("/icons/spring/" + name, SpringApiIcons.class);
  }
}
