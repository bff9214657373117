// Stand-in for the host IDE's AbstractCollection: how a collection field is written in XML.
package com.intellij.util.xmlb.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface AbstractCollection {
  /** Whether the items are written inside an element of their own. */
  boolean surroundWithTag() default true;

  String elementTag() default "option";

  String elementValueAttribute() default "value";
}
