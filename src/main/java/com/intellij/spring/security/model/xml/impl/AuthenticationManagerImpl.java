/*
 * Models an authentication-manager bean whose child beans are its authentication providers; its
 * name and aliases come from the alias attribute whenever the inherited bean name is missing.
 */
package com.intellij.spring.security.model.xml.impl;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.security.model.ModelVersion;
import com.intellij.spring.security.model.SpringSecurityVersion;
import com.intellij.spring.security.model.xml.AuthenticationManager;
import com.intellij.util.ArrayUtil;
import com.intellij.util.xml.DomUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

@ModelVersion(SpringSecurityVersion.SpringSecurity_2_0)
public abstract class AuthenticationManagerImpl extends DomSpringBeanImpl implements AuthenticationManager {

  @NotNull
  public Collection<DomSpringBean> getChildren() {
    final Set<DomSpringBean> children = new HashSet<DomSpringBean>();
    children.addAll(getAuthenticationProviders());
    return children;
  }

  public String getBeanName() {
    final String val = super.getBeanName();
    if (val != null) return val;
    // Without an inherited name, the alias attribute's raw text names the bean, and that text may
    // still be null.
    return getAlias().getRawText();
  }

  @Override
  public void setName(@NotNull String name) {
    // A rename edits the alias only when it alone names the bean, that is, with no id in the XML
    // but an alias present.
    if (!DomUtil.hasXml(getId()) && DomUtil.hasXml(getAlias())) {
      getAlias().setStringValue(name);
    } else {
      super.setName(name);
    }
  }

  @NotNull
  public String[] getAliases() {
    final String val= getAlias().getRawText();
    if (val != null) {
      return new String[] {val};
    }
    return ArrayUtil.EMPTY_STRING_ARRAY;
  }
}
