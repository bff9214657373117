/*
 * Asks the file type registry whether a property's file is of the Spring factories type. For any
 * other properties file it returns false, so this provider never marks that property as used and
 * the decision is left to other checks.
 */
package com.intellij.spring.ide.providers.spi;

import com.intellij.lang.properties.codeInspection.unused.ImplicitPropertyUsageProvider;
import com.intellij.lang.properties.psi.Property;
import com.intellij.openapi.fileTypes.FileTypeRegistry;

import org.jetbrains.annotations.NotNull;

final class SpringSpiImplicitPropertyUsageProvider implements ImplicitPropertyUsageProvider {
  @Override
  public boolean isUsed(@NotNull Property property) {
    // every key in a spring.factories / aot.factories file counts as used
    return FileTypeRegistry.getInstance().isFileOfType(property.getPropertiesFile().getVirtualFile(),
                                                       SpringFactoriesFileType.FILE_TYPE);
  }
}
