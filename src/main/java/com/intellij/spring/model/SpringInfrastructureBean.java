package com.intellij.spring.model;

/**
 * Marks a bean that is part of the framework's infrastructure rather than of the application. Views
 * can hide such beans.
 */
public interface SpringInfrastructureBean {
}
