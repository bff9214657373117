package org.springframework.stereotype;

/**
 * Declares Repository, a Component stereotype with an optional bean name.
 */
@Component
public @interface Repository {
  String value() default "";
}
