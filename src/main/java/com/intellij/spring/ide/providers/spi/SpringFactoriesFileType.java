/*
 * Defines a single shared properties-language file type that recognizes files by name and parent
 * directories rather than by extension. A file matches when it is spring.factories directly inside
 * META-INF, or aot.factories inside META-INF/spring. Any other name or placement does not match.
 * Name and description both reuse the spring.factories name. The display name comes from the
 * message bundle, and charset detection is handed to the regular properties file type so both
 * decode bytes the same way.
 */
package com.intellij.spring.ide.providers.spi;

import com.intellij.icons.AllIcons;
import com.intellij.lang.properties.PropertiesFileType;
import com.intellij.lang.properties.PropertiesLanguage;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.fileTypes.ex.FileTypeIdentifiableByVirtualFile;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.spring.SpringApiIcons;
import com.intellij.spring.core.analysis.services.SpringBundle;
import com.intellij.ui.LayeredIcon;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class SpringFactoriesFileType extends LanguageFileType implements FileTypeIdentifiableByVirtualFile{
  public static final SpringFactoriesFileType FILE_TYPE = new SpringFactoriesFileType();

  public static final String SPRING_FACTORIES_FILE_NAME = "spring.factories";
  public static final String AOT_FACTORIES_FILE_NAME = "aot.factories";

  private static final Icon ICON = LayeredIcon.layeredIcon(() -> new Icon[]{ SpringApiIcons.Spring, AllIcons.Actions.New });

  private SpringFactoriesFileType() {
    // Passing true marks this as a secondary file type for the properties language, so it does not
    // replace the primary properties file type.
    super(PropertiesLanguage.INSTANCE, true);
  }

  @Override
  public boolean isMyFileType(@NotNull VirtualFile file) {
    if (Comparing.equal(SPRING_FACTORIES_FILE_NAME, file.getNameSequence())) {
      VirtualFile parent = file.getParent();
      return  parent != null && Comparing.equal("META-INF", parent.getNameSequence());
    }
    else if (Comparing.equal(AOT_FACTORIES_FILE_NAME, file.getNameSequence())) {
      VirtualFile parent = file.getParent();
      // For aot.factories the check walks up two levels, so META-INF/spring/aot.factories matches.
      // META-INF/aot.factories does not match, because its parent is META-INF rather than spring.
      if (parent != null && Comparing.equal("spring", parent.getNameSequence())) {
        parent = parent.getParent();
        return parent != null && Comparing.equal("META-INF", parent.getNameSequence());
      }
      return false;
    }
    return false;
  }

  @Override
  public @NotNull String getName() {
    return SPRING_FACTORIES_FILE_NAME;
  }

  @Override
  public @NotNull String getDescription() {
    return SPRING_FACTORIES_FILE_NAME;
  }

  @Override
  @NotNull
  public String getDisplayName() {
    return SpringBundle.message("spring.factories.file.type");
  }

  @Override
  @NotNull
  public String getDefaultExtension() {
    // The extension is empty because matching relies on the name and parent checks in
    // isMyFileType, not on a suffix.
    return "";
  }

  @Override
  public Icon getIcon() {
    return ICON;
  }
  @Override
  public String getCharset(@NotNull VirtualFile file, byte @NotNull [] content) {
    return PropertiesFileType.INSTANCE.getCharset(file, content);
  }
}
