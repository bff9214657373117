package com.intellij.spring.model.actions.patterns.frameworks.ui;

/**
 * The libraries a framework integration needs in a module; the integration action passes it on from
 * its provider.
 */
public class LibrariesInfo {
}
