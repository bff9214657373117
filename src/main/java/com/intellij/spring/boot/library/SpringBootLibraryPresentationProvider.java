/*
 * Tags a library as the "spring-boot" kind when its class roots contain SpringApplication, and
 * supplies the Spring Boot icon for it. The superclass learns the kind through the constructor,
 * and detect returns non-null only for matching libraries.
 */
package com.intellij.spring.boot.library;

import com.intellij.openapi.roots.libraries.DummyLibraryProperties;
import com.intellij.openapi.roots.libraries.LibraryKind;
import com.intellij.openapi.roots.libraries.LibraryPresentationProvider;
import com.intellij.openapi.roots.libraries.LibraryUtil;
import com.intellij.openapi.vfs.VirtualFile;

import com.intellij.spring.boot.SpringBootApiIcons;

import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringBootLibraryPresentationProvider extends LibraryPresentationProvider<DummyLibraryProperties> {
  /**
   * One shared kind id, handed to the superclass by the constructor.
   */
  private static final LibraryKind KIND = LibraryKind.create("spring-boot");

  public SpringBootLibraryPresentationProvider() {
    super(KIND);
  }

  @Override
  public DummyLibraryProperties detect(@NotNull List<VirtualFile> classesRoots) {
    // A library matches if it holds this single class, whatever else its roots contain.
    if (LibraryUtil.isClassAvailableInLibrary(classesRoots, "org.springframework.boot.SpringApplication")) {
      return DummyLibraryProperties.INSTANCE;
    }
    return null;
  }

  @Nullable
  @Override
  public Icon getIcon() {
    return SpringBootApiIcons.SpringBoot;
  }
}
