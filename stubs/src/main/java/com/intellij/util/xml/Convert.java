// Stand-in for the host IDE's DOM annotation @Convert: names the converter of a DOM value.
package com.intellij.util.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Convert {
  @SuppressWarnings("rawtypes")
  Class<? extends Converter> value();

  /** A soft value's unresolved references are not reported. */
  boolean soft() default false;
}
