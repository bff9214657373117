// Stand-in for the host IDE's XmlName: a tag's local name with the key of its namespace.
package com.intellij.util.xml;

import java.util.Objects;

public final class XmlName implements Comparable<XmlName> {
  private final String myLocalName;
  private final String myNamespaceKey;

  public XmlName(String name) {
    this(name, null);
  }

  public XmlName(String localName, String namespaceKey) {
    myLocalName = localName;
    myNamespaceKey = namespaceKey;
  }

  public String getLocalName() {
    return myLocalName;
  }

  public String getNamespaceKey() {
    return myNamespaceKey;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof XmlName other && myLocalName.equals(other.myLocalName) && Objects.equals(myNamespaceKey, other.myNamespaceKey);
  }

  @Override
  public int hashCode() {
    return 31 * myLocalName.hashCode() + Objects.hashCode(myNamespaceKey);
  }

  @Override
  public int compareTo(XmlName o) {
    int byName = myLocalName.compareTo(o.myLocalName);
    if (byName != 0 || Objects.equals(myNamespaceKey, o.myNamespaceKey)) return byName;
    if (myNamespaceKey == null) return -1;
    return o.myNamespaceKey == null ? 1 : myNamespaceKey.compareTo(o.myNamespaceKey);
  }

  @Override
  public String toString() {
    return myNamespaceKey == null ? myLocalName : myNamespaceKey + " : " + myLocalName;
  }
}
