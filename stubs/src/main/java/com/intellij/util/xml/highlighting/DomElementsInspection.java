// Stand-in for the host IDE's DomElementsInspection: an inspection of the XML files whose DOM root is of given classes, element by
// element; checkFile hands the file's DOM to checkFileElement and turns the problems it creates into problem descriptors.
package com.intellij.util.xml.highlighting;

import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.codeInspection.XmlSuppressableInspectionTool;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomElementVisitor;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;

import java.util.ArrayList;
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

  /** The problems that checkFileElement creates on the DOM of the file, when its root is of one of the inspection's classes. */
  @Override
  @SuppressWarnings("unchecked")
  public ProblemDescriptor[] checkFile(PsiFile file, InspectionManager manager, boolean isOnTheFly) {
    if (!(file instanceof XmlFile xmlFile)) return null;
    List<ProblemDescriptor> problems = new ArrayList<>();
    for (Class<? extends T> domClass : myDomClasses) {
      DomFileElement<T> fileElement = DomManager.getDomManager(file.getProject()).getFileElement(xmlFile, (Class<T>)domClass);
      if (fileElement == null) continue;
      DomElementAnnotationHolderImpl holder = new DomElementAnnotationHolderImpl(isOnTheFly);
      checkFileElement(fileElement, holder);
      for (DomElementProblemDescriptor problem : holder) {
        DomElement element = problem.getDomElement();
        PsiElement psi = element.getXmlElement() != null ? element.getXmlElement() : element.getXmlTag() != null ? element.getXmlTag() : file;
        problems.add(manager.createProblemDescriptor(psi, problem.getDescriptionTemplate(), isOnTheFly, problem.getFixes(),
                                                     problem.getHighlightSeverity().compareTo(HighlightSeverity.ERROR) >= 0
                                                     ? ProblemHighlightType.ERROR : ProblemHighlightType.GENERIC_ERROR_OR_WARNING));
      }
      break;
    }
    return problems.toArray(ProblemDescriptor[]::new);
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
