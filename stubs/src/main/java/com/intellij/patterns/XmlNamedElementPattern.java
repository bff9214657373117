// Stand-in for the host IDE's XmlNamedElementPattern: a pattern over XML tags or attributes by local name and namespace.
package com.intellij.patterns;

import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlElement;
import com.intellij.util.ProcessingContext;

import java.util.List;

public abstract class XmlNamedElementPattern<T extends XmlElement & PsiNamedElement, Self extends XmlNamedElementPattern<T, Self>>
  extends XmlElementPattern<T, Self> {
  protected XmlNamedElementPattern(Class<T> aClass) {
    super(aClass);
  }

  protected abstract String getLocalName(T t);

  protected abstract String getNamespace(T t);

  public Self withLocalName(String... names) {
    List<String> list = List.of(names);
    return with(new PatternCondition<T>("withLocalName") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        return list.contains(getLocalName(t));
      }
    });
  }

  public Self withLocalName(ElementPattern<String> localName) {
    return with(new PatternCondition<T>("withLocalName") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        return localName.accepts(getLocalName(t), context);
      }
    });
  }

  public Self withNamespace(String... namespaces) {
    List<String> list = List.of(namespaces);
    return with(new PatternCondition<T>("withNamespace") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        return list.contains(getNamespace(t));
      }
    });
  }

  public Self withNamespace(ElementPattern<String> namespace) {
    return with(new PatternCondition<T>("withNamespace") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        return namespace.accepts(getNamespace(t), context);
      }
    });
  }

  public static class XmlAttributePattern extends XmlNamedElementPattern<XmlAttribute, XmlAttributePattern> {
    protected XmlAttributePattern() {
      super(XmlAttribute.class);
    }

    @Override
    protected String getLocalName(XmlAttribute attribute) {
      return attribute.getLocalName();
    }

    @Override
    protected String getNamespace(XmlAttribute attribute) {
      return attribute.getNamespace();
    }
  }
}
