/*
 * Registers Spring Data JPA as a downloadable library type, shown with the Spring Data icon.
 */
package com.intellij.spring.data.jpa.library;

import com.intellij.framework.library.DownloadableLibraryType;

import icons.SpringDataIcons;

import java.net.URL;

/**
 * The Spring Data JPA library, detected by its JpaRepository interface.
 */
public class SpringDataJpaLibraryType extends DownloadableLibraryType {
  public SpringDataJpaLibraryType() {
    // The same string is passed as the second and third argument, and the URL array passed is
    // empty.
    super("Spring Data JPA", "spring-data-jpa", "spring-data-jpa", SpringDataIcons.SpringData, new URL[0]);
  }

  @Override
  public String[] getDetectionClassNames() {
    return new String[]{"org.springframework.data.jpa.repository.JpaRepository"};
  }
}
