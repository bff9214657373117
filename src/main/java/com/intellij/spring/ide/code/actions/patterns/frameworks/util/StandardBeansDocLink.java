package com.intellij.spring.ide.code.actions.patterns.frameworks.util;

import com.intellij.util.xmlb.annotations.Attribute;
import com.intellij.util.xmlb.annotations.Tag;

/**
 * One entry of the documentation links of standard beans: a bean id with the links to its API
 * documentation and to the reference manual.
 */
@Tag("link")
public class StandardBeansDocLink {
  @Attribute("beanId")
  public String myBeanId;

  @Attribute("apiLink")
  public String myApiLink;

  @Attribute("referenceLink")
  public String myReferenceLink;

  public String getBeanId() {
    return myBeanId;
  }

  public String getApiLink() {
    return myApiLink;
  }

  public String getReferenceLink() {
    return myReferenceLink;
  }
}
