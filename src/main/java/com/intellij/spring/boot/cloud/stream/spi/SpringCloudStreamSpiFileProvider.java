/*
 * Registers a properties-language file type that matches only files named spring.binders whose
 * parent directory is META-INF, and turns off the alphabetical-order inspection for properties
 * files of that type. createFileTypes hands the single shared FILE_TYPE instance to the platform.
 * isMyFile then tests a file's type against that instance by reference, so other code in this
 * package can ask whether a properties file is a binders file. Charset detection is delegated to
 * the standard properties file type.
 */
package com.intellij.spring.boot.cloud.stream.spi;

import com.intellij.codeInspection.unsorted.AlphaUnsortedPropertiesFileInspectionSuppressor;
import com.intellij.lang.properties.PropertiesFileType;
import com.intellij.lang.properties.PropertiesLanguage;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.openapi.fileTypes.FileTypeConsumer;
import com.intellij.openapi.fileTypes.FileTypeFactory;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.fileTypes.ex.FileTypeIdentifiableByVirtualFile;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.vfs.VirtualFile;

import icons.SpringBootCloudStreamIcons;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringCloudStreamSpiFileProvider extends FileTypeFactory implements AlphaUnsortedPropertiesFileInspectionSuppressor {

  /**
   * One shared instance, because isMyFile compares by reference and needs the same object that
   * createFileTypes registers.
   */
  static final SpringBindersFileType FILE_TYPE = new SpringBindersFileType();

  static final String SPRING_BINDERS_FILE_NAME = "spring.binders";

  @Override
  public void createFileTypes(@NotNull FileTypeConsumer consumer) {
    consumer.consume(FILE_TYPE);
  }

  @Override
  public boolean suppressInspectionFor(PropertiesFile propertiesFile) {
    return isMyFile(propertiesFile);
  }

  static boolean isMyFile(PropertiesFile propertiesFile) {
    // Reference equality holds only when the platform assigned the exact instance registered
    // above.
    return propertiesFile.getVirtualFile().getFileType() == FILE_TYPE;
  }

  private static class SpringBindersFileType extends LanguageFileType implements FileTypeIdentifiableByVirtualFile {
    SpringBindersFileType() {
      super(PropertiesLanguage.INSTANCE);
    }

    @Override
    public boolean isMyFileType(@NotNull VirtualFile file) {
      // The name must match exactly, so META-INF/spring.binders matches, while a spring.binders at
      // a root or under META-INF/sub does not.
      if (!Comparing.equal(SPRING_BINDERS_FILE_NAME, file.getNameSequence())) return false;
      final VirtualFile parent = file.getParent();
      // A null parent covers a file at a file-system root, which never matches.
      return parent != null && Comparing.equal("META-INF", parent.getNameSequence());
    }

    @NotNull
    @Override
    public String getName() {
      return SPRING_BINDERS_FILE_NAME;
    }

    @NotNull
    @Override
    public String getDescription() {
      return SPRING_BINDERS_FILE_NAME;
    }

    @NotNull
    @Override
    public String getDefaultExtension() {
      // No extension is needed because isMyFileType recognises the file by its name and parent
      // directory.
      return "";
    }

    @Nullable
    @Override
    public Icon getIcon() {
      return SpringBootCloudStreamIcons.SpringCloudStream;
    }

    @Override
    public String getCharset(@NotNull VirtualFile file, @NotNull byte[] content) {
      // Delegating makes binders files decode with the same encoding rules as ordinary .properties
      // files.
      return PropertiesFileType.INSTANCE.getCharset(file, content);
    }
  }
}
