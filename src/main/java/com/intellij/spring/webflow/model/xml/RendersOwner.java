package com.intellij.spring.webflow.model.xml;

/**
 * A flow element that may hold &lt;render&gt; actions.
 */
public interface RendersOwner extends WebflowDomElement {
}
