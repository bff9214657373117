/*
 * Extends the DOM of a Spring <beans> root so that Spring Data XML elements nested inside it are
 * modelled. It covers repositories and auditing in both the JPA and Neo4j namespaces, and config
 * in the Neo4j namespace. Elements are named by namespace key, which SpringDataCustomNamespaces
 * maps to the real URIs, and each registration allows any number of such children.
 */
package com.intellij.spring.data.model;

import com.intellij.spring.data.model.jpa.xml.Auditing;
import com.intellij.spring.data.model.jpa.xml.JpaRepositories;
import com.intellij.spring.data.model.neo4j.xml.Neo4jAuditing;
import com.intellij.spring.data.model.neo4j.xml.Neo4jConfig;
import com.intellij.spring.data.model.neo4j.xml.Neo4jRepositories;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.xml.XmlName;
import com.intellij.util.xml.reflect.DomExtender;
import com.intellij.util.xml.reflect.DomExtensionsRegistrar;

import org.jetbrains.annotations.NotNull;

import static com.intellij.spring.data.constants.SpringDataConstants.JPA_NAMESPACE_KEY;
import static com.intellij.spring.data.constants.SpringDataConstants.NEO4J_NAMESPACE_KEY;

public class SpringDataBeansDomExtender extends DomExtender<Beans> {

  @Override
  public void registerExtensions(@NotNull final Beans element, @NotNull final DomExtensionsRegistrar registrar) {
    // One local name maps to different DOM classes by namespace: "repositories" under the JPA key
    // becomes JpaRepositories, and under the Neo4j key Neo4jRepositories. The namespace decides,
    // not the prefix written in the XML file.
    registrar.registerCollectionChildrenExtension(new XmlName("repositories", JPA_NAMESPACE_KEY), JpaRepositories.class);
    registrar.registerCollectionChildrenExtension(new XmlName("repositories", NEO4J_NAMESPACE_KEY), Neo4jRepositories.class);

    registrar.registerCollectionChildrenExtension(new XmlName("auditing", JPA_NAMESPACE_KEY), Auditing.class);
    registrar.registerCollectionChildrenExtension(new XmlName("auditing", NEO4J_NAMESPACE_KEY), Neo4jAuditing.class);

    registrar.registerCollectionChildrenExtension(new XmlName("config", NEO4J_NAMESPACE_KEY), Neo4jConfig.class);
  }
}
