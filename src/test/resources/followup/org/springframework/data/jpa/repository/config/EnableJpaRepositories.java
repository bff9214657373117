/*
 * Declares EnableJpaRepositories with value and basePackages arrays, both empty by default.
 */
package org.springframework.data.jpa.repository.config;

public @interface EnableJpaRepositories {
  String[] value() default {};
  String[] basePackages() default {};
}
