/*
 * Describes a job's validator element. It names its bean through a nested bean, a nested ref, or a
 * ref attribute that must resolve to a job parameters validator.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface Validator extends BeanElementGroup {

    /**
     * Maps the XML "ref" attribute to a bean that must have the job parameters validator type.
     */
    @Convert(SpringBeanResolveConverter.class)
    @RequiredBeanType("org.springframework.batch.core.JobParametersValidator")
    @Attribute("ref")
    @NotNull
    GenericAttributeValue<SpringBeanPointer> getRefAttribute();
}
