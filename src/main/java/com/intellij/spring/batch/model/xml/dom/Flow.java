/*
 * Models a batch flow element as a Spring bean of the flow type. The bean can contain nested bean
 * definitions and the flow-group content, and carries a description and an abstract flag.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.batch.model.xml.dom.flowgroup.FlowGroup;
import com.intellij.spring.model.xml.BeanType;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.DomSpringBeanContainer;
import com.intellij.util.xml.Documentation;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@BeanType("org.springframework.batch.core.job.flow.Flow")
@Presentation
public interface Flow extends DomSpringBean, DomSpringBeanContainer, FlowGroup {

    @Documentation()
    @NotNull
    Description getDescription();

    /**
     * This is the flow's abstract attribute, read as a Boolean.
     */
    @NotNull
    GenericAttributeValue<Boolean> getAbstract();
}
