// Stand-in for the host IDE's DOM annotation @Referencing: the converter whose references a DOM value's text gets.
package com.intellij.util.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Referencing {
  @SuppressWarnings("rawtypes")
  Class<? extends CustomReferenceConverter> value();

  boolean soft() default false;
}
