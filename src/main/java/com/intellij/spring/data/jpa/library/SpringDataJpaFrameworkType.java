/*
 * Registers the spring-data-jpa framework type, bound to SpringDataJpaLibraryType, and shows it
 * under the name Spring Data JPA.
 */
package com.intellij.spring.data.jpa.library;

import com.intellij.spring.facet.SpringLibraryFrameworkType;

import org.jetbrains.annotations.NotNull;

public class SpringDataJpaFrameworkType extends SpringLibraryFrameworkType {
  public SpringDataJpaFrameworkType() {
    super("spring-data-jpa", SpringDataJpaLibraryType.class);
  }

  @NotNull
  @Override
  public String getPresentableName() {
    return "Spring Data JPA";
  }

}
