/*
 * Models a job element as a Spring bean of the batch job type. The element holds flow-group
 * content and nested beans, and several of its attributes name other beans. Each attribute that
 * names a bean is resolved through SpringBeanResolveConverter and must match the bean type
 * declared on it. The element also nests a validator and a listeners element.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.batch.model.xml.dom.flowgroup.FlowGroup;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.BeanType;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.DomSpringBeanContainer;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Stubbed;

import org.jetbrains.annotations.NotNull;

@BeanType("org.springframework.batch.core.Job")
@Presentation(typeName = "Job")
public interface Job extends FlowGroup, DomSpringBean, DomSpringBeanContainer {

    @NotNull
    GenericAttributeValue<Boolean> getAbstract();

    /**
     * Names a bean that must be a job parameters incrementer.
     */
    @Convert(SpringBeanResolveConverter.class)
    @RequiredBeanType("org.springframework.batch.core.JobParametersIncrementer")
    @NotNull
    GenericAttributeValue<SpringBeanPointer> getIncrementer();

    /**
     * Names the repository bean this job uses, which must be of the job repository type.
     */
    @Convert(SpringBeanResolveConverter.class)
    @RequiredBeanType("org.springframework.batch.core.repository.JobRepository")
    @NotNull
    GenericAttributeValue<SpringBeanPointer> getJobRepository();

    /**
     * Maps the XML attribute "parent" to a bean that must itself be a job. The value is stubbed,
     * so it can be read without fully parsing the file.
     */
    @Attribute("parent")
    @Convert(SpringBeanResolveConverter.class)
    @RequiredBeanType("org.springframework.batch.core.Job")
    @Stubbed
    @NotNull
    GenericAttributeValue<SpringBeanPointer> getParentJob();

    @NotNull
    GenericAttributeValue<Boolean> getRestartable();

    /**
     * Points to a nested validator element, which supplies its own bean or ref.
     */
    @NotNull
    Validator getValidator();

    /**
     * Points to the nested listeners element, which holds the merge flag and the listener entries.
     */
    @NotNull
    JobListeners getListeners();

}
