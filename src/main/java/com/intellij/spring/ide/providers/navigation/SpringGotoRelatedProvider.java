/*
 * Offers "go to related" targets for a Spring XML element. It climbs to the nearest enclosing XML
 * tag and maps it to its DOM element. A bean element leads to the class of its bean type, and a
 * property element leads to the methods of the bean properties its name resolves to. Any other
 * element gives an empty list.
 */
package com.intellij.spring.ide.providers.navigation;

import com.intellij.navigation.GotoRelatedItem;
import com.intellij.navigation.GotoRelatedProvider;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.beanProperties.BeanProperty;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.model.xml.beans.SpringBean;
import com.intellij.spring.model.xml.beans.SpringProperty;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomManager;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpringGotoRelatedProvider extends GotoRelatedProvider {

  @NotNull
  @Override
  public List<? extends GotoRelatedItem> getItems(@NotNull PsiElement context) {
    // Passing false lets the context itself count when it is already a tag.
    XmlTag parent = PsiTreeUtil.getParentOfType(context, XmlTag.class, false);
    if (parent == null) {
      return Collections.emptyList();
    }

    DomManager manager = DomManager.getDomManager(parent.getProject());
    DomElement element = manager.getDomElement(parent);
    if (element == null) {
      return Collections.emptyList();
    }

    if (element instanceof SpringBean) {
      // The bean type may not resolve to a class, in which case no target is offered.
      PsiClass psiClass = PsiTypesUtil.getPsiClass(((SpringBean)element).getBeanType());
      return psiClass != null ? Collections.singletonList(new GotoRelatedItem(psiClass)) : Collections.emptyList();
    }

    if (element instanceof SpringProperty) {
      // The name attribute resolves to a list of bean properties; an unresolved name gives null
      // and so an empty result.
      List<BeanProperty> properties = ((SpringProperty)element).getName().getValue();
      return properties != null ? ContainerUtil.map(properties, p -> new GotoRelatedItem(p.getMethod())) : Collections.emptyList();
    }

    return Collections.emptyList();
  }
}
