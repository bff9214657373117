// Stand-in for the host IDE's ServletMappingInfo: one URL pattern of a servlet mapping, a path prefix (/app/*) or an extension (*.htm).
package com.intellij.javaee.web;

import java.util.ArrayList;
import java.util.List;

public final class ServletMappingInfo {
  private final String myUrlPattern;

  private ServletMappingInfo(String urlPattern) {
    myUrlPattern = urlPattern;
  }

  /** One info for each URL pattern of the mapping. */
  public static List<ServletMappingInfo> createMappingInfos(CommonServletMapping<?> mapping) {
    List<ServletMappingInfo> infos = new ArrayList<>();
    for (String pattern : mapping.getUrlPatterns()) {
      if (pattern != null && !pattern.isEmpty()) infos.add(new ServletMappingInfo(pattern));
    }
    return infos;
  }

  public String getUrlPattern() {
    return myUrlPattern;
  }
}
