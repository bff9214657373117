/*
 * Describes a nested flow element inside a step, which must name its flow through a required
 * parent attribute.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

public interface StepTypeFlow extends SpringBatchDomElement {

    @Required
    @Attribute("parent")
    @NotNull
    GenericAttributeValue<Flow> getParentFlow();
}
