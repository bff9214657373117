// Stand-in for the host IDE's @Storage: the file that a persisted component's state is kept in.
package com.intellij.openapi.components;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Storage {
  String value() default "";

  /** The older way to name the storage file (with a macro such as $APP_CONFIG$). */
  String file() default "";
}
