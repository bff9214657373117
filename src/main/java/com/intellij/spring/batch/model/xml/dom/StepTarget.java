/*
 * Serves as the marker type for elements that can stand as a step, presented as "Step".
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.ide.presentation.Presentation;

    @Presentation(typeName = "Step")
public interface StepTarget extends SpringBatchDomElement {

    
}
