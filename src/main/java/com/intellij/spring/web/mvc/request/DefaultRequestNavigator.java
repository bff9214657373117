/*
 * Opens GET requests in the system browser, with the request's parameters appended to its URL as a
 * URL-encoded query string; requests with any other method are rejected.
 */
package com.intellij.spring.web.mvc.request;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.spring.mvc.SpringMvcBundle;
import com.intellij.spring.web.mvc.jam.RequestMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public class DefaultRequestNavigator implements RequestNavigator {
  @Override
  public String getId() {
    return "DefaultRequestNavigator";
  }

  @Override
  public boolean accept(@NotNull NavigatorHttpRequest request) {
    return RequestMethod.GET == request.getRequestMethod();
  }

  @Override
  public void navigate(@NotNull Project project, @NotNull NavigatorHttpRequest request, @NotNull String hint) {
    // Requests that accept rejects, that is non-GET requests, are ignored without feedback.
    if (!accept(request)) return;
    String url = request.getUrl();
    url += toUrlParameters(request.getParams());
    BrowserUtil.open(url);
  }

  /**
   * Builds the query string, encoding each name and value as UTF-8. For example, the pairs (a, 1)
   * and (b, x y) give ?a=1&b=x+y. An empty list gives an empty string, so the URL is left
   * unchanged.
   */
  private static String toUrlParameters(final List<Pair<String, String>> params) {
    if (params.isEmpty()) return "";
    try {
      StringBuilder result = new StringBuilder("?");
      boolean isFirst = true;
      for (Pair<String, String> param : params) {
        if (isFirst) {
          isFirst = false;
        } else {
          result.append("&");
        }

        result.append(URLEncoder.encode(param.first, "UTF-8"));
        result.append("=");
        result.append(URLEncoder.encode(param.second, "UTF-8"));
      }

      return result.toString();
    } catch (UnsupportedEncodingException e) {
      return "";
    }
  }

  @Override
  public Icon getIcon() {
    return AllIcons.Nodes.PpWeb;
  }

  @Override
  public String getDisplayText() {
    return SpringMvcBundle.message("request.navigator.default.display.text");
  }
}
