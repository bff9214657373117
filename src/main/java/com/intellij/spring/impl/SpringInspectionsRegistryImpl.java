/*
 * Lists the inspection classes for Spring support: six built-in ones, followed by those that each
 * Contributor extension supplies, gathered fresh on every call. The two test-related lookups are
 * not supported here and throw UnsupportedOperationException.
 */
package com.intellij.spring.impl;

import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.spring.SpringInspectionsRegistry;
import com.intellij.spring.inspections.BeanInitDestroyMethodsInspection;
import com.intellij.spring.inspections.ComponentScan;
import com.intellij.spring.inspections.DependsOnInspection;
import com.intellij.spring.inspections.LookupInspection;
import com.intellij.spring.inspections.ProfileExpressionInspection;
import com.intellij.spring.inspections.autowired.Autowired;

import java.util.Arrays;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public class SpringInspectionsRegistryImpl extends SpringInspectionsRegistry {

  @Override
  public Class<? extends LocalInspectionTool> @NotNull [] getSpringInspectionClasses() {
    final Stream<Class<? extends LocalInspectionTool>> springInspectionClasses = Stream.of(
      ComponentScan.class,
      Autowired.class,
      BeanInitDestroyMethodsInspection.class,
      ProfileExpressionInspection.class,
      DependsOnInspection.class,
      LookupInspection.class
    );

    // Extensions are read on each call, and each contributor's classes keep the order that
    // contributor returns them in.
    final Stream<Class<? extends LocalInspectionTool>> contributorSpringInspectionClasses =
      Arrays.stream(Contributor.EP_NAME.getExtensions())
            .flatMap(e -> Arrays.stream(e.getInspectionClasses()));

    // Built-in classes come first and duplicates are not removed; the raw Class[] constructor is
    // used because a generic array cannot be created directly.
    return Stream.concat(springInspectionClasses, contributorSpringInspectionClasses).toArray(Class[]::new);
  }

  @Override
  public Class<? extends LocalInspectionTool> @NotNull [] getTestSpringInspectionClasses() {
    throw new UnsupportedOperationException();
  }

  @Override
  public Class<? extends LocalInspectionTool> getTestSpringModelInspectionClass() {
    throw new UnsupportedOperationException();
  }
}
