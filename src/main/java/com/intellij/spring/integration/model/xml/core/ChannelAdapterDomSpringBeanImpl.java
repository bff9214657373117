/*
 * Reports an adapter element's bean class from which of its channel and id attributes exist in the
 * XML.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.util.xml.DomUtil;

public abstract class ChannelAdapterDomSpringBeanImpl extends DomSpringBeanImpl implements ChannelAdapterDomSpringBean {

  @Override
  public String getClassName() {
    final boolean hasChannel = DomUtil.hasXml(getChannel());
    if (hasChannel || DomUtil.hasXml(getId())) {
      // With channel="out" the result is null; with only id="in" it is MessageChannel; with
      // neither attribute it is null.
      return hasChannel ? null : "org.springframework.integration.MessageChannel";
    }
    return null;
  }

}
