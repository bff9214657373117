/*
 * Webflow 2.0 element whose content comes only from the EvaluatesOwner, RendersOwner and SetsOwner
 * interfaces.
 */
package com.intellij.spring.webflow.model.xml;

import com.intellij.spring.webflow.model.ModelVersion;
import com.intellij.spring.webflow.model.WebflowVersion;

@ModelVersion(WebflowVersion.Webflow_2_0)
public interface OnEnd extends EvaluatesOwner, RendersOwner, SetsOwner, WebflowDomElement {
}
