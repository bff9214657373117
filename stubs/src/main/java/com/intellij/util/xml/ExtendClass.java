// Stand-in for the host IDE's DOM annotation @ExtendClass: the class a DOM class value must extend, and which kinds of class it accepts.
package com.intellij.util.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ExtendClass {
  String[] value() default "java.lang.Object";

  boolean instantiatable() default true;

  boolean allowAbstract() default true;

  boolean allowInterface() default true;

  boolean allowEnum() default true;
}
