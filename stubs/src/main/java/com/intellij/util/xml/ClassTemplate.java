// Stand-in for the host IDE's DOM annotation @ClassTemplate: which kind of class a quick fix creates for a missing DOM class value.
package com.intellij.util.xml;

import com.intellij.psi.util.ClassKind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ClassTemplate {
  String value() default "";

  ClassKind kind() default ClassKind.CLASS;
}
