// Stand-in for the host IDE's ParamValue: a param-name/param-value pair of a deployment descriptor (init-param, context-param).
package com.intellij.javaee.model.xml;

import com.intellij.util.xml.GenericDomValue;

public interface ParamValue extends JavaeeDomModelElement {
  GenericDomValue<String> getParamName();

  GenericDomValue<String> getParamValue();
}
