// Stand-in for the host IDE's AbstractDocumentationProvider: a documentation provider (com.intellij.lang.documentationProvider) that answers nothing unless overridden.
package com.intellij.lang.documentation;

public abstract class AbstractDocumentationProvider implements DocumentationProvider {
}
