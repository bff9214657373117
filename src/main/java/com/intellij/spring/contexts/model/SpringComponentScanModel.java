package com.intellij.spring.contexts.model;

import com.intellij.openapi.module.Module;
import com.intellij.spring.model.xml.context.SpringBeansPackagesScan;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The components that one component-scan declaration finds, for the model of a configuration class: the packages the scan
 * names, with its filters, under the model's active profiles.
 */
public class SpringComponentScanModel extends ComponentScanPackagesModel {
  private final SpringBeansPackagesScan myScan;
  private final boolean myTestContext;

  public SpringComponentScanModel(@NotNull Module module, @NotNull SpringBeansPackagesScan scan, @NotNull Set<String> activeProfiles,
                                  boolean testContext) {
    super(scan, module, activeProfiles);
    myScan = scan;
    myTestContext = testContext;
  }

  public @NotNull SpringBeansPackagesScan getScan() {
    return myScan;
  }

  /** Whether the model is the context of a test. */
  public boolean isTestContext() {
    return myTestContext;
  }
}
