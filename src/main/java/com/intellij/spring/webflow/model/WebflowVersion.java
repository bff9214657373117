package com.intellij.spring.webflow.model;

/**
 * The versions of the Spring Web Flow definition language.
 */
public enum WebflowVersion {
  Webflow_1_0,
  Webflow_2_0
}
