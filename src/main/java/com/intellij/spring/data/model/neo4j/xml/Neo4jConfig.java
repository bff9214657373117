/*
 * Describes the Neo4j config XML element as a Spring bean definition. It has two bean-reference
 * attributes, for the graph database service and the entity manager factory, and one package-list
 * attribute.
 */
package com.intellij.spring.data.model.neo4j.xml;

import com.intellij.psi.PsiPackage;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.PackageListConverter;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Namespace;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

@Namespace("Spring Neo4j namespace key")
public interface Neo4jConfig extends DomSpringBean, Neo4jDomElement {

    /**
     * Resolves graphDatabaseService by bean name and requires that bean to be a
     * GraphDatabaseService.
     */
    @RequiredBeanType("org.neo4j.graphdb.GraphDatabaseService")
    @Attribute("graphDatabaseService")
    @Convert(SpringBeanResolveConverter.class)
    @NotNull
    GenericAttributeValue<SpringBeanPointer> getGraphDatabaseService();

    @Convert(SpringBeanResolveConverter.class)
    @NotNull
    GenericAttributeValue<SpringBeanPointer> getEntityManagerFactoryRef();

    /**
     * The value is converted into a collection of packages, so one attribute can name several
     * packages.
     */
    @Convert(PackageListConverter.class)
    @NotNull
    GenericAttributeValue<Collection<PsiPackage>> getBasePackage();
}
