// Stand-in for the host IDE's XmlToken: a token of XML text, such as a tag's name.
package com.intellij.psi.xml;

public interface XmlToken extends XmlElement {
}
