/*
 * Holds the content shared by step elements. A step can hold a tasklet or a partition, a listeners
 * element, or a nested job or flow, along with a description and transitions. Its parent attribute
 * must resolve through SpringBeanResolveConverter to a bean of the step type. Because the value is
 * stubbed, it can be read without fully parsing the file.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.batch.model.xml.dom.partition.Partition;
import com.intellij.spring.batch.model.xml.dom.tasklet.Tasklet;
import com.intellij.spring.batch.model.xml.dom.transitions.TransitionsGroup;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.Documentation;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Stubbed;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "Step")
public interface StepType extends StepTarget, TransitionsGroup {

    @Documentation()
    @NotNull
    Description getDescription();

    @NotNull
    Tasklet getTasklet();

    @NotNull
    Partition getPartition();

    @NotNull
    StepListeners getListeners();

    /**
     * Points to the nested job element, which names the job to run, its launcher and its
     * parameters extractor.
     */
    @NotNull
    StepTypeJob getJob();

    /**
     * Points to the nested flow element, whose required parent attribute names the flow.
     */
    @NotNull
    StepTypeFlow getFlow();

    /**
     * Maps the XML attribute "parent" to a bean that must itself be a step.
     */
    @Convert(SpringBeanResolveConverter.class)
    @RequiredBeanType("org.springframework.batch.core.Step")
    @Attribute("parent")
    @Stubbed
    @NotNull
    GenericAttributeValue<SpringBeanPointer> getParentStep();
}
