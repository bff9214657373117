/*
 * Base for context models built from annotated configuration classes; it only passes the module
 * and the optional file set on to SpringModel.
 */
package com.intellij.spring.contexts.model;

import com.intellij.openapi.module.Module;
import com.intellij.spring.facet.SpringFileSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A context configured by annotated classes.
 */
public abstract class AnnotationSpringModel extends SpringModel {
  protected AnnotationSpringModel(@NotNull Module module, @Nullable SpringFileSet fileSet) {
    super(module, fileSet);
  }
}
