package com.intellij.spring.model.jam.stereotype;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiClass;
import com.intellij.spring.model.xml.context.SpringBeansPackagesScan;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Finds the package scan that an annotation of a configuration class declares (the @Enable...Repositories
 * annotations of the Spring Data stores, for example).
 */
public abstract class SpringPackageScanDiscoverer {
  public static final ExtensionPointName<SpringPackageScanDiscoverer> EP_NAME =
    ExtensionPointName.create("com.intellij.spring.packageScanDiscoverer");

  /**
   * The scan the class declares, or null when it declares none of this discoverer's kind.
   */
  @Nullable
  public abstract SpringBeansPackagesScan getSpringComponentScan(@NotNull PsiClass psiClass);

  /**
   * The scans that all registered discoverers find on the class.
   */
  @NotNull
  public static List<SpringBeansPackagesScan> discoverScans(@NotNull PsiClass psiClass) {
    List<SpringBeansPackagesScan> result = new ArrayList<>();
    for (SpringPackageScanDiscoverer discoverer : EP_NAME.getExtensionList()) {
      SpringBeansPackagesScan scan = discoverer.getSpringComponentScan(psiClass);
      if (scan != null) result.add(scan);
    }
    return result;
  }
}
