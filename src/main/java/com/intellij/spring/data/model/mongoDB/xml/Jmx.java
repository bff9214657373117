/*
 * Models a MongoDB JMX element as a Spring bean in the XML DOM, exposing one attribute that
 * references a Mongo bean.
 */
package com.intellij.spring.data.model.mongoDB.xml;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "MongoDB JMX")
public interface Jmx extends SpringMongoDBDomElement, DomSpringBean {

    /**
     * The attribute text resolves to a bean pointer through SpringBeanResolveConverter, and only
     * beans of type com.mongodb.Mongo are accepted.
     */
    @RequiredBeanType("com.mongodb.Mongo")
    @Convert(value=SpringBeanResolveConverter.class)
    @NotNull
    GenericAttributeValue<SpringBeanPointer> getMongoRef();
}
