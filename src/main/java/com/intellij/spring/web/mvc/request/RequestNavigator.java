package com.intellij.spring.web.mvc.request;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Extension point {@code com.intellij.spring.mvc.requestNavigator}: a way to try out a request to a mapped URL, e.g.
 * open it in the browser or in an HTTP request scratch file.
 */
public interface RequestNavigator {
  ExtensionPointName<RequestNavigator> EP_NAME = ExtensionPointName.create("com.intellij.spring.mvc.requestNavigator");

  @NotNull
  String getId();

  /**
   * Whether this navigator can send the request (e.g. only GET requests can be opened in a browser).
   */
  boolean accept(@NotNull NavigatorHttpRequest request);

  /**
   * Sends or shows the request; the hint names it (e.g. a scratch file name).
   */
  void navigate(@NotNull Project project, @NotNull NavigatorHttpRequest request, @NotNull String hint);

  Icon getIcon();

  String getDisplayText();
}
