// Stand-in for the host IDE's XsdNamespaceBuilder: what the XML namespace index keeps of a schema (its target namespace and version), read with the JDK's SAX parser.
package com.intellij.xml.index;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class XsdNamespaceBuilder {
  private final String myNamespace;
  private final String myVersion;

  public XsdNamespaceBuilder(String namespace, String version) {
    myNamespace = namespace;
    myVersion = version;
  }

  /** Reads the target namespace and version from the root element of a schema; null when it is not a schema. */
  public static XsdNamespaceBuilder computeNamespace(InputStream stream) {
    String[] found = new String[3];
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.newSAXParser().parse(stream, new DefaultHandler() {
        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
          found[0] = localName;
          found[1] = attributes.getValue("targetNamespace");
          found[2] = attributes.getValue("version");
          throw new SAXException("root element read");
        }
      });
    }
    catch (Exception ignored) {
      // the parse stops at the root element on purpose, or the file is not XML
    }
    return "schema".equals(found[0]) ? new XsdNamespaceBuilder(found[1] == null ? "" : found[1], found[2]) : null;
  }

  public String getNamespace() {
    return myNamespace;
  }

  public String getVersion() {
    return myVersion;
  }
}
