// Stand-in for the host IDE's WebFacet: the web application settings of a module, with its web.xml model (implemented by the host).
package com.intellij.javaee.web.facet;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetConfiguration;
import com.intellij.facet.FacetManager;
import com.intellij.facet.FacetType;
import com.intellij.facet.FacetTypeId;
import com.intellij.javaee.model.xml.web.WebApp;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Collection;
import java.util.List;

public abstract class WebFacet extends Facet<FacetConfiguration> {
  public static final FacetTypeId<WebFacet> ID = new FacetTypeId<>("web");

  protected WebFacet(FacetType facetType, Module module, String name, FacetConfiguration configuration, Facet underlyingFacet) {
    super(facetType, module, name, configuration, underlyingFacet);
  }

  /** The web facets of the module. */
  public static Collection<WebFacet> getInstances(Module module) {
    return FacetManager.getInstance(module).getFacetsByType(ID);
  }

  /** The root element of the facet's web.xml; null when it has none. */
  public abstract WebApp getRoot();

  /**
   * The servlets and mappings that web.xml declares; a mapping stands for the servlet of the same name (mappings of a
   * servlet that is not declared are left out).
   */
  public com.intellij.javaee.web.WebModel getWebModel() {
    return () -> {
      List<com.intellij.javaee.web.CommonServletMapping<com.intellij.javaee.web.CommonServlet>> result = new java.util.ArrayList<>();
      WebApp root = getRoot();
      if (root == null) return result;
      for (com.intellij.javaee.model.xml.web.ServletMapping mapping : root.getServletMappings()) {
        String name = mapping.getServletName().getStringValue();
        for (com.intellij.javaee.model.xml.web.Servlet servlet : root.getServlets()) {
          if (name == null || !name.equals(servlet.getServletName().getStringValue())) continue;
          List<String> patterns = new java.util.ArrayList<>();
          for (com.intellij.util.xml.GenericDomValue<String> pattern : mapping.getUrlPatterns()) patterns.add(pattern.getStringValue());
          result.add(new com.intellij.javaee.web.CommonServletMapping<>() {
            @Override
            public com.intellij.javaee.web.CommonServlet getServlet() {
              return servlet;
            }

            @Override
            public List<String> getUrlPatterns() {
              return patterns;
            }
          });
        }
      }
      return result;
    };
  }

  /** The folders whose content is served from the web application's root. */
  public abstract List<VirtualFile> getWebRoots();
}
