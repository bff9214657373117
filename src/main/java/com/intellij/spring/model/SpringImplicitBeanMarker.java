package com.intellij.spring.model;

/**
 * Marks a bean that no configuration declares: the framework brings it in implicitly. Views can
 * hide such beans.
 */
public interface SpringImplicitBeanMarker {
}
