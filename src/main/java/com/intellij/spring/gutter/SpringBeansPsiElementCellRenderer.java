package com.intellij.spring.gutter;

import com.intellij.ide.util.DefaultPsiElementCellRenderer;
import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.model.BeanService;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomManager;

/**
 * Shows the targets of Spring bean gutter marks: an XML bean by its bean name, other elements by
 * their names.
 */
public class SpringBeansPsiElementCellRenderer extends DefaultPsiElementCellRenderer {
  @Override
  public String getElementText(PsiElement element) {
    if (element instanceof XmlTag tag) {
      DomElement domElement = DomManager.getDomManager(tag.getProject()).getDomElement(tag);
      if (domElement instanceof DomSpringBean bean) {
        String name = BeanService.getInstance().createSpringBeanPointer(bean).getName();
        if (name != null) return name;
      }
    }
    return super.getElementText(element);
  }
}
