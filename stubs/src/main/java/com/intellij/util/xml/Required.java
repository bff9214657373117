// Stand-in for the host IDE's DOM annotation @Required: marks a DOM value that must be present, or must not be empty when written.
package com.intellij.util.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Required {
  boolean value() default true;

  boolean nonEmpty() default true;
}
