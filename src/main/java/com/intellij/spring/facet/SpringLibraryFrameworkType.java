/*
 * Describes a framework type that a library of a given downloadable library type brings to a
 * module, reporting the Spring framework type as the one it sits under and showing the Spring
 * icon.
 */
package com.intellij.spring.facet;

import com.intellij.framework.FrameworkTypeEx;
import com.intellij.framework.library.DownloadableLibraryType;
import com.intellij.spring.SpringApiIcons;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * A Spring framework that a module has through a library of the given library type, shown under
 * the Spring framework.
 */
public abstract class SpringLibraryFrameworkType extends FrameworkTypeEx {
  /**
   * Returned by getUnderlyingFrameworkTypeId for every subclass.
   */
  public static final String SPRING_FRAMEWORK_TYPE_ID = "spring";

  @NotNull private final Class<? extends DownloadableLibraryType> myLibraryTypeClass;

  /**
   * The id goes to the framework type base, and the library type class is kept for
   * getLibraryTypeClass.
   */
  protected SpringLibraryFrameworkType(@NonNls @NotNull String id, @NotNull Class<? extends DownloadableLibraryType> libraryTypeClass) {
    super(id);
    myLibraryTypeClass = libraryTypeClass;
  }

  @NotNull
  public Class<? extends DownloadableLibraryType> getLibraryTypeClass() {
    return myLibraryTypeClass;
  }

  @Override
  @NotNull
  public Icon getIcon() {
    return SpringApiIcons.Spring;
  }

  @Override
  public String getUnderlyingFrameworkTypeId() {
    return SPRING_FRAMEWORK_TYPE_ID;
  }
}
