// Stand-in for the host IDE's DOM annotation @Namespace: the namespace key of a DOM element's tags.
package com.intellij.util.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
@Inherited
public @interface Namespace {
  String value();
}
