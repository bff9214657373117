package com.intellij.spring.web.config;

import com.intellij.javaee.web.ServletMappingInfo;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.openapi.module.Module;
import com.intellij.spring.facet.SpringFacet;
import com.intellij.spring.mvc.config.SpringApplicationPathProvider;
import com.intellij.spring.web.mvc.model.SpringMVCModel;
import com.intellij.spring.web.mvc.model.SpringMVCModelService;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The paths under which the module's web applications serve their Spring MVC requests: the prefix of the dispatcher
 * servlet's URL pattern ({@code /app/*} gives {@code /app}).
 */
public class DispatcherServletApplicationPathProvider implements SpringApplicationPathProvider {
  @Override
  @NotNull
  public List<String> getApplicationPaths(@NotNull Module module) {
    List<String> paths = new ArrayList<>();
    SpringFacet springFacet = SpringFacet.getInstance(module);
    // Without a Spring facet there is no MVC model to ask, so the list stays empty.
    if (springFacet == null) return paths;
    for (WebFacet webFacet : WebFacet.getInstances(module)) {
      SpringMVCModel model = SpringMVCModelService.getInstance().getModel(webFacet, springFacet);
      ServletMappingInfo info = model == null ? null : model.getServletMappingInfo();
      String pattern = info == null ? null : info.getUrlPattern();
      if (pattern != null && pattern.endsWith("/*")) paths.add(pattern.substring(0, pattern.length() - 2));
    }
    return paths;
  }
}
