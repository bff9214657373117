/*
 * Models a step element as a Spring bean of the batch step type. It adds an abstract flag and a
 * job repository reference to the shared step content.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.BeanType;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@BeanType("org.springframework.batch.core.Step")
@Presentation
public interface Step extends StepType, DomSpringBean {

    @NotNull
    GenericAttributeValue<Boolean> getAbstract();

    /**
     * Names the repository bean this step uses, which must be of the job repository type.
     */
    @Convert(SpringBeanResolveConverter.class)
    @RequiredBeanType("org.springframework.batch.core.repository.JobRepository")
    @NotNull
    GenericAttributeValue<SpringBeanPointer> getJobRepository();
}
