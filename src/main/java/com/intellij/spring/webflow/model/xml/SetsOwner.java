package com.intellij.spring.webflow.model.xml;

/**
 * A flow element that may hold &lt;set&gt; actions.
 */
public interface SetsOwner extends WebflowDomElement {
}
