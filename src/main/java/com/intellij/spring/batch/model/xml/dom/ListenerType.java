/*
 * Forms the common base for listener elements. A listener can point at its bean through a ref
 * attribute, in addition to the nested bean or ref element it inherits.
 * ListenerTypeMethodConverter checks these sources in a fixed order to find the class whose
 * methods the listener attributes refer to.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface ListenerType extends BeanElementGroup {

    /**
     * Maps the listener's XML "ref" attribute to a resolved bean pointer. Unlike the job and step
     * attributes, it declares no required bean type.
     */
    @Convert(SpringBeanResolveConverter.class)
    @Attribute("ref")
    @NotNull
    GenericAttributeValue<SpringBeanPointer> getRefAttribute();
}
