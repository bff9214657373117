// Stand-in for the host's Spring Framework stack role "annotation of a @Bean method", found as the
// stack() of a RoledPsiElement.
package com.gigaide.elements.ext.stack.spring.framework;

public class BeanMethodAnnotation {
}
