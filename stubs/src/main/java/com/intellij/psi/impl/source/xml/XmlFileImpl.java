// Stand-in for the host IDE's XML file PSI: an XML file read by the JDK's SAX parser into tags and
// attributes that know their place in the text.
package com.intellij.psi.impl.source.xml;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.lang.xml.XMLLanguage;
import com.intellij.psi.impl.source.PsiPlainTextFileImpl;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.helpers.DefaultHandler;

public final class XmlFileImpl extends PsiPlainTextFileImpl implements XmlFile {
  private final String myText;
  private final int[] myLineStarts;

  public XmlFileImpl(Project project, VirtualFile virtualFile, String text) {
    super(project, virtualFile, text, XMLLanguage.INSTANCE);
    myText = text;
    List<Integer> starts = new ArrayList<>(List.of(0));
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '\n') starts.add(i + 1);
    }
    myLineStarts = starts.stream().mapToInt(Integer::intValue).toArray();
    parse();
  }

  private int offset(int line, int column) {
    return Math.min(myLineStarts[Math.max(0, Math.min(line, myLineStarts.length) - 1)] + column - 1, myText.length());
  }

  /** Builds the tags while the parser reads: a tag starts at the '<' before the place where its start tag ends. */
  private void parse() {
    Deque<XmlTagImpl> open = new ArrayDeque<>();
    try {
      // Unlike the IDE, whose own XML parser builds a full tree with error elements for any text,
      // this stub reads with SAX, so reading stops at the first well-formedness error, and tag
      // ranges are estimated from the locator's line and column.
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.newSAXParser().parse(new InputSource(new StringReader(myText)), new DefaultHandler() {
        private Locator myLocator;

        @Override
        public void setDocumentLocator(Locator locator) {
          myLocator = locator;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
          int end = offset(myLocator.getLineNumber(), myLocator.getColumnNumber());
          int start = myText.lastIndexOf("<" + qName, Math.max(0, end - 1));
          XmlTagImpl parent = open.peek();
          XmlTagImpl tag = new XmlTagImpl(XmlFileImpl.this, parent == null ? XmlFileImpl.this : parent, qName, start, end);
          (parent == null ? myChildren : parent.children()).add(tag);
          for (int i = 0; i < attributes.getLength(); i++) tag.addAttribute(attributes.getQName(i), attributes.getValue(i));
          open.push(tag);
        }

        @Override
        public void characters(char[] ch, int start, int length) {
          if (!open.isEmpty()) open.peek().appendText(new String(ch, start, length));
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
          open.pop().setEnd(offset(myLocator.getLineNumber(), myLocator.getColumnNumber()));
        }
      });
    }
    catch (Exception e) {
      // the file is not well-formed: the tags read before the error stay
      while (!open.isEmpty()) open.pop().setEnd(myText.length());
    }
  }

  @Override
  public XmlTag getRootTag() {
    return myChildren.isEmpty() ? null : (XmlTag)myChildren.get(0);
  }










  @Override
  public String toString() {
    return "XmlFile:" + getName();
  }
}
