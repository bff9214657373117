/*
 * Scan annotation whose value and basePackages are marked by @AliasFor as aliases of each other;
 * it also takes basePackageClasses and a default-filters flag that is true by default.
 */
package org.springframework.context.annotation;

import org.springframework.core.annotation.AliasFor;

public @interface ComponentScan {
  @AliasFor("basePackages")
  String[] value() default {};
  @AliasFor("value")
  String[] basePackages() default {};
  Class<?>[] basePackageClasses() default {};
  boolean useDefaultFilters() default true;
}
