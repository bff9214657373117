// Stand-in for the host IDE's DOM AnnotatedElement: something whose Java annotations can be read.
package com.intellij.util.xml;

import java.lang.annotation.Annotation;

public interface AnnotatedElement {
  <T extends Annotation> T getAnnotation(Class<T> annotationClass);
}
