/*
 * An abstract implementation of the Neo4j repositories element that reuses the common repositories
 * handling.
 */
package com.intellij.spring.data.model.neo4j.xml.impl;

import com.intellij.spring.data.model.neo4j.xml.Neo4jRepositories;
import com.intellij.spring.data.model.repository.impl.RepositoriesImpl;

import org.jetbrains.annotations.Nullable;

public abstract class Neo4jRepositoriesImpl extends RepositoriesImpl implements Neo4jRepositories  {

  @Override
  @Nullable
  public String getBeanName() {
    // The name is built from the unparsed base-package text. For example, base-package "com.acme"
    // gives "(com.acme) [Neo4j]".
    return "(" + getBasePackage().getRawText() + ") [Neo4j]";
  }

}
