/*
 * Schema class whose setXsd accepts any object and keeps nothing.
 */
package org.springframework.xml.xsd;

public class SimpleXsdSchema {
  public void setXsd(Object xsd) {
  }
}
