package com.intellij.spring.mvc.config;

import com.intellij.openapi.module.Module;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Extension point {@code com.intellij.spring.mvc.applicationPathProvider}: the path prefixes under which a module's
 * web application is served (e.g. its servlet context path).
 */
public interface SpringApplicationPathProvider {
  @NotNull List<String> getApplicationPaths(@NotNull Module module);
}
