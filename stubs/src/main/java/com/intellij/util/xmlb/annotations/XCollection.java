// Stand-in for the host IDE's xmlb @XCollection: a collection or array field written as an element holding one element per item.
package com.intellij.util.xmlb.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface XCollection {
  /** The element that holds the items; empty for the field's name. */
  String propertyElementName() default "";

  /** The element of each item; empty for the item class's tag. */
  String elementName() default "";

  /** The attribute of an item element that holds its value, for items of simple types. */
  String valueAttributeName() default "value";

  Style style() default Style.v1;

  enum Style { v1, v2 }
}
