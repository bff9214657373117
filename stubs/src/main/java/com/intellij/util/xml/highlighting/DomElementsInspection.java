// Stand-in for the host IDE's DomElementsInspection: an inspection of the XML files whose DOM root is of given classes, element by element.
package com.intellij.util.xml.highlighting;

import com.intellij.codeInspection.XmlSuppressableInspectionTool;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomElementVisitor;
import com.intellij.util.xml.DomFileElement;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class DomElementsInspection<T extends DomElement> extends XmlSuppressableInspectionTool {
  private final Set<Class<? extends T>> myDomClasses = new LinkedHashSet<>();

  @SafeVarargs
  public DomElementsInspection(Class<? extends T> domClass, Class<? extends T>... additionalClasses) {
    myDomClasses.add(domClass);
    myDomClasses.addAll(List.of(additionalClasses));
  }

  public final Set<Class<? extends T>> getDomClasses() {
    return myDomClasses;
  }

  /** Checks the root element and, depth first, every element below it. */
  public void checkFileElement(DomFileElement<T> domFileElement, DomElementAnnotationHolder holder) {
    DomHighlightingHelper helper = new DomHighlightingHelper() {
    };
    DomElementVisitor visitor = new DomElementVisitor() {
      @Override
      public void visitDomElement(DomElement element) {
        checkDomElement(element, holder, helper);
        element.acceptChildren(this);
      }
    };
    T root = domFileElement.getRootElement();
    if (root != null) root.accept(visitor);
  }

  protected void checkDomElement(DomElement element, DomElementAnnotationHolder holder, DomHighlightingHelper helper) {
  }
}
