/*
 * Models an http element whose nested session management and remember-me elements count as its
 * child beans; its name is the name attribute's raw text, and a rename rewrites that attribute
 * only when it already has text.
 */
package com.intellij.spring.security.model.xml.impl;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.security.model.xml.Http;
import com.intellij.spring.security.model.xml.RememberMe;
import com.intellij.spring.security.model.xml.SessionManagement;
import com.intellij.util.xml.DomUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public abstract class HttpImpl extends DomSpringBeanImpl implements Http {

  @NotNull
  public Collection<DomSpringBean> getChildren() {
    final Set<DomSpringBean> children = new HashSet<DomSpringBean>();
    final SessionManagement sessionManagement = getSessionManagement();
    // Session management is added only when it is written in the XML, while every remember-me
    // entry is added as returned.
    if (DomUtil.hasXml(sessionManagement)) children.add(sessionManagement);

    final List<RememberMe> rememberMes= getRememberMes();
    for (RememberMe rememberMe : rememberMes) {
      children.add(rememberMe);
    }
    return children;
  }

  @Override
  public String getBeanName() {
    return getName().getRawText();
  }

  @Override
  public void setName(@NotNull String name) {
    if (getBeanName() != null) {
      getName().setStringValue(name);
    }
  }
}
