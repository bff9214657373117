package com.intellij.spring.facet;

import org.jetbrains.annotations.NotNull;

/**
 * The forms of Spring XML configuration files, each with the name of the file template that
 * creates one.
 */
public enum SpringSchemaVersion {
  SPRING_1_DTD("Spring 1.x DTD Config"),
  SPRING_2_DTD("Spring 2.x DTD Config"),
  SPRING_SCHEMA("Spring Config");

  @NotNull private final String myTemplateName;

  SpringSchemaVersion(@NotNull String templateName) {
    myTemplateName = templateName;
  }

  @NotNull
  public String getTemplateName() {
    return myTemplateName;
  }
}
