/*
 * Reports every property in a spring.binders file as used, so the unused-property inspection never
 * flags keys declared there.
 */
package com.intellij.spring.boot.cloud.stream.spi;

import com.intellij.codeInspection.unused.ImplicitPropertyUsageProvider;
import com.intellij.lang.properties.psi.Property;

public class SpringCloudStreamSpiImplicitPropertyUsageProvider extends ImplicitPropertyUsageProvider {

  @Override
  protected boolean isUsed(Property property) {
    return SpringCloudStreamSpiFileProvider.isMyFile(property.getPropertiesFile());
  }
}
