/*
 * Defines a secondary file type in the SPI language for Spring Boot `.imports` files, which are
 * recognised by their location rather than by extension alone. A single shared INSTANCE exists
 * because the constructor is private. Name, description, icon and charset are fixed values or
 * lookups and do not depend on file content.
 */
package com.intellij.spring.boot.spi;

import com.intellij.lang.spi.SPILanguage;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.fileTypes.ex.FileTypeIdentifiableByVirtualFile;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.spring.boot.bundle.LocalInspectionsBundle;
import com.intellij.spring.spi.SpringSpiIconService;

import javax.swing.Icon;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class SpringBootImportsFileType extends LanguageFileType implements FileTypeIdentifiableByVirtualFile {

  public static final @NotNull SpringBootImportsFileType INSTANCE = new SpringBootImportsFileType();

  private SpringBootImportsFileType() {
    // The second argument marks this as a secondary LanguageFileType.
    super(SPILanguage.INSTANCE, true);
  }

  @Override
  public boolean isMyFileType(@NotNull VirtualFile file) {
    // The path is checked from the file upward. For example, `META-INF/spring/a.imports` matches,
    // while `META-INF/a.imports` and `META-INF/spring/sub/a.imports` do not. The parent of
    // META-INF is never checked.
    CharSequence sequence = file.getNameSequence();
    // The `false` argument makes the suffix match case-sensitive, so a name ending in `.IMPORTS`
    // is rejected.
    if (!StringsKt.endsWith(sequence, ".imports", false)) {
      return false;
    }
    VirtualFile parent = file.getParent();
    // The directory names must match exactly; a null parent means the file sits too close to the
    // root to qualify.
    if (parent == null || !Comparing.equal("spring", parent.getNameSequence())) {
      return false;
    }
    parent = parent.getParent();
    if (parent == null || !Comparing.equal("META-INF", parent.getNameSequence())) {
      return false;
    }
    return true;
  }

  @Override
  public @NotNull String getName() {
    // This is a fixed identifier, unlike the description and display name below, which come from
    // the message bundle.
    return "Spring Boot Imports";
  }

  @Override
  public @NotNull String getDescription() {
    return LocalInspectionsBundle.getSpringMessage("spring_boot_imports");
  }

  @Override
  public @NotNull String getDisplayName() {
    return LocalInspectionsBundle.getSpringMessage("spring_boot_imports_2");
  }

  @Override
  public @NotNull String getDefaultExtension() {
    return "imports";
  }

  @Override
  public @NotNull Icon getIcon() {
    return SpringSpiIconService.getInstance().getFileIcon();
  }

  @Override
  public @NotNull String getCharset(@NotNull VirtualFile file, final byte @NotNull [] content) {
    // Every file of this type is decoded as UTF-8; the content bytes are not inspected.
    return "UTF-8";
  }
}
