package com.intellij.spring.webflow.model.xml;

/**
 * A flow element that may hold &lt;evaluate&gt; actions.
 */
public interface EvaluatesOwner extends WebflowDomElement {
}
