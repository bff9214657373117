/*
 * An abstract base for the Neo4j config DOM element. The DOM framework fills in the attribute
 * getters, and the bean behaviour comes from DomSpringBeanImpl.
 */
package com.intellij.spring.data.model.neo4j.xml.impl;

import com.intellij.spring.data.model.neo4j.xml.Neo4jConfig;
import com.intellij.spring.model.xml.DomSpringBeanImpl;

public abstract class Neo4jConfigImpl extends DomSpringBeanImpl implements Neo4jConfig{
}
