/*
 * Names a JPA repositories XML element after its base package text.
 */
package com.intellij.spring.data.model.jpa.xml.impl;

import com.intellij.spring.data.model.jpa.xml.JpaRepositories;
import com.intellij.spring.data.model.repository.impl.RepositoriesImpl;

import org.jetbrains.annotations.Nullable;

public abstract class JpaRepositoriesImpl extends RepositoriesImpl implements JpaRepositories {

  @Override
  @Nullable
  public String getBeanName() {
    // A base package written as org.sample.repo gives the name "(org.sample.repo) [JPA]".
    return "(" + getBasePackage().getRawText() + ") [JPA]";
  }
}
