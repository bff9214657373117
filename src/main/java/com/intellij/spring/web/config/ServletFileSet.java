package com.intellij.spring.web.config;

import com.intellij.javaee.web.CommonServlet;
import com.intellij.spring.facet.SpringFacet;
import com.intellij.spring.facet.SpringFileSet;
import com.intellij.spring.facet.SpringFileSetData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The file set of the Spring context that one servlet of a web application loads (e.g. a {@code DispatcherServlet}'s
 * {@code <servlet-name>-servlet.xml}), or of the root web application context when it has no servlet.
 */
public abstract class ServletFileSet extends SpringFileSet {
  protected ServletFileSet(@NotNull SpringFileSetData data, @NotNull SpringFacet facet) {
    super(data, facet);
  }

  /**
   * The servlet whose context this is; null for the root web application context.
   */
  @Nullable
  public abstract CommonServlet getServlet();
}
