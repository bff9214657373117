/*
 * Declares the Spring Batch framework type, with id "spring-batch" and the display name "Spring
 * Batch", bound to SpringBatchLibraryType.
 */
package com.intellij.spring.batch.library;

import com.intellij.spring.facet.SpringLibraryFrameworkType;

import org.jetbrains.annotations.NotNull;

public class SpringBatchFrameworkType extends SpringLibraryFrameworkType {
  public SpringBatchFrameworkType() {
    super("spring-batch", SpringBatchLibraryType.class);
  }

  @NotNull
  @Override
  public String getPresentableName() {
    return "Spring Batch";
  }
}
