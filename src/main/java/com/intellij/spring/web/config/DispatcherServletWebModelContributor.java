/*
 * Walks the servlets of the web facet's web.xml root and, for each one kept, builds an
 * autodetected file set from the files its config locations resolve to; the file sets come back
 * with web.xml's PSI file as the one dependency the result rests on.
 */
package com.intellij.spring.web.config;

import com.intellij.javaee.model.xml.ParamValue;
import com.intellij.javaee.model.xml.web.Servlet;
import com.intellij.javaee.model.xml.web.WebApp;
import com.intellij.javaee.web.CommonServlet;
import com.intellij.javaee.web.WebUtil;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.jsp.WebDirectoryElement;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.spring.SpringApiIcons;
import com.intellij.spring.facet.SpringFacet;
import com.intellij.spring.facet.SpringFileSet;
import com.intellij.spring.facet.SpringFileSetData;
import com.intellij.util.ArrayUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * The Spring contexts of a web application's dispatcher servlets: for each servlet of web.xml whose class is (or
 * extends) {@code DispatcherServlet}, a file set of the XML files that its {@code contextConfigLocation} init parameter
 * names (paths from the web root), by default {@code /WEB-INF/<servlet-name>-servlet.xml}.
 */
public class DispatcherServletWebModelContributor implements SpringWebModelContributor {
  static final String DISPATCHER_SERVLET = "org.springframework.web.servlet.DispatcherServlet";
  static final String CONTEXT_CONFIG_LOCATION = "contextConfigLocation";

  @Override
  @NotNull
  public Pair<List<SpringFileSet>, Object[]> getFilesets(@NotNull SpringFacet springFacet, @NotNull WebFacet webFacet) {
    List<SpringFileSet> fileSets = new ArrayList<>();
    WebApp webApp = webFacet.getRoot();
    // With no web.xml root there are no servlets and no dependencies.
    if (webApp == null) return Pair.create(fileSets, ArrayUtil.EMPTY_OBJECT_ARRAY);
    for (Servlet servlet : webApp.getServlets()) {
      PsiClass servletClass = servlet.getServletClass().getValue();
      String name = StringUtil.trim(servlet.getServletName().getStringValue());
      // The false strict flag lets the DispatcherServlet class itself match, not only its
      // subclasses; a servlet without a name is skipped, as both the default location and the
      // set's id are built from it.
      if (servletClass == null || !InheritanceUtil.isInheritor(servletClass, false, DISPATCHER_SERVLET) || StringUtil.isEmpty(name)) continue;
      String locations = "/WEB-INF/" + name + "-servlet.xml";
      for (ParamValue param : servlet.getInitParams()) {
        // The loop does not stop at a match, so when the parameter is given twice the last value
        // wins; a null value becomes an empty string below.
        if (CONTEXT_CONFIG_LOCATION.equals(StringUtil.trim(param.getParamName().getStringValue()))) locations = param.getParamValue().getStringValue();
      }
      // The id joins facet and servlet names, e.g. web:dispatcher, so equal servlet names in two
      // web facets give different ids; the set's name is the servlet's name alone.
      DispatcherServletFileSet fileSet = new DispatcherServletFileSet(SpringFileSetData.create(webFacet.getName() + ":" + name, name), springFacet, servlet);
      // Commas, semicolons and whitespace all separate locations: "/WEB-INF/a.xml, /WEB-INF/b.xml"
      // gives two, and a leading separator gives an empty first item, skipped next.
      for (String location : StringUtil.notNullize(locations).split("[,;\\s]+")) {
        // Each location is a path from the web root; one that resolves to nothing or to a
        // directory adds no file.
        WebDirectoryElement file = location.isEmpty() ? null : WebUtil.getWebUtil().findWebDirectoryElement(location, webFacet);
        if (file != null && !file.isDirectory()) fileSet.addFile(file.getVirtualFile());
      }
      fileSets.add(fileSet);
    }
    return Pair.create(fileSets, new Object[]{webApp.getXmlTag().getContainingFile()});
  }

  /** The context of one dispatcher servlet. */
  private static final class DispatcherServletFileSet extends ServletFileSet {
    private final Servlet myServlet;

    DispatcherServletFileSet(@NotNull SpringFileSetData data, @NotNull SpringFacet facet, @NotNull Servlet servlet) {
      super(data, facet);
      myServlet = servlet;
    }

    @Override
    public CommonServlet getServlet() {
      return myServlet;
    }

    @Override
    public boolean isAutodetected() {
      return true;
    }

    @Override
    public Icon getIcon() {
      return SpringApiIcons.FileSet;
    }
  }
}
