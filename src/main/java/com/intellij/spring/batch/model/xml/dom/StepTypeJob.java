/*
 * Describes a nested job element inside a step, which names the job to run along with an optional
 * launcher and parameters extractor. Each of these attributes is resolved by
 * SpringBeanResolveConverter and must match the bean type declared on it.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface StepTypeJob extends SpringBatchDomElement {

    /**
     * Names the job bean that this step runs.
     */
    @Convert(SpringBeanResolveConverter.class)
    @RequiredBeanType("org.springframework.batch.core.Job")
    @NotNull
    GenericAttributeValue<SpringBeanPointer> getRef();

    @Convert(SpringBeanResolveConverter.class)
    @RequiredBeanType("org.springframework.batch.core.launch.JobLauncher")
    @NotNull
    GenericAttributeValue<SpringBeanPointer> getJobLauncher();

    @Convert(SpringBeanResolveConverter.class)
    @RequiredBeanType("org.springframework.batch.core.step.job.JobParametersExtractor")
    @NotNull
    GenericAttributeValue<SpringBeanPointer> getJobParametersExtractor();
}
