/*
 * Mock-bean annotation with optional String name and value attributes.
 */
package org.springframework.test.context.bean.override.mockito;

public @interface MockitoBean {
  String name() default "";
  String value() default "";
}
