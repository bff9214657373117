/*
 * ViewResolver whose setPrefix and setSuffix setters each take a string.
 */
package org.springframework.web.servlet.view;

import org.springframework.web.servlet.ViewResolver;

public class UrlBasedViewResolver implements ViewResolver {
  public void setPrefix(String prefix) {
  }

  public void setSuffix(String suffix) {
  }
}
