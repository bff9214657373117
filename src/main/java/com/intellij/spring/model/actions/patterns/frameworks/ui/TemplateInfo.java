package com.intellij.spring.model.actions.patterns.frameworks.ui;

/**
 * One bean template that a framework integration offers; the integration action passes it on from its
 * provider.
 */
public class TemplateInfo {
}
