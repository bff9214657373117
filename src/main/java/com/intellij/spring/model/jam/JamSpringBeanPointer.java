package com.intellij.spring.model.jam;

import com.intellij.spring.model.SpringBeanPointer;

/**
 * A pointer to a bean declared by an annotated class or method.
 */
public interface JamSpringBeanPointer extends SpringBeanPointer<JamPsiMemberSpringBean<?>> {
}
