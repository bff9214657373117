/*
 * Declares EnableMongoRepositories with value and basePackages arrays, both empty by default.
 */
package org.springframework.data.mongodb.repository.config;

public @interface EnableMongoRepositories {
  String[] value() default {};
  String[] basePackages() default {};
}
