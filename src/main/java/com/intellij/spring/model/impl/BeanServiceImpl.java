/*
 * Implements bean mapping and factory-bean type resolution on top of the throwing defaults,
 * leaving convertToPsi unsupported. mapSpringBeans drops invalid beans and converts the rest
 * through createSpringBeanPointer, which wraps JAM member beans and XML DOM beans in their
 * matching pointer types. getEffectiveBeanTypes reports the object types that a factory bean
 * produces.
 */
package com.intellij.spring.model.impl;

import com.intellij.jam.model.common.CommonModelElement;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.spring.factories.SpringFactoryBeansManager;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.jam.JamPsiMemberSpringBean;
import com.intellij.spring.model.jam.impl.JamSpringBeanPointerImpl;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class BeanServiceImpl extends BeanServiceDefaultImpl {

  @Override
  public @NotNull Set<SpringBeanPointer<?>> mapSpringBeans(@NotNull Collection<? extends CommonSpringBean> beans) {
    // Validity is checked before conversion, so stale beans are skipped rather than reaching
    // createSpringBeanPointer; collecting into a set collapses pointers that compare equal.
    return beans.stream()
      .filter(CommonModelElement::isValid)
      .map(this::createSpringBeanPointer)
      .collect(Collectors.toSet());
  }

  @Override
  public @NotNull SpringBeanPointer<?> createSpringBeanPointer(@NotNull CommonSpringBean commonSpringBean) {
    // JAM PSI member beans and XML beans get pointers. Any other valid bean throws here, which also
    // makes mapSpringBeans throw.
    if (commonSpringBean instanceof JamPsiMemberSpringBean<?> jamPsiMemberSpringBean) {
      return new JamSpringBeanPointerImpl(jamPsiMemberSpringBean);
    }
    if (commonSpringBean instanceof com.intellij.spring.model.xml.DomSpringBean domSpringBean) {
      return new com.intellij.spring.model.xml.impl.DomSpringBeanPointerImpl(domSpringBean);
    }
    throw new UnsupportedOperationException("Unsupported commonSpringBean = " + commonSpringBean);
  }

  @SuppressWarnings("rawtypes")
  @Override
  public Collection<PsiType> getEffectiveBeanTypes(@NotNull CommonSpringBean commonSpringBean) {
    final PsiType beanType = commonSpringBean.getBeanType();
    if (beanType != null) {
      final PsiClass psiClass = PsiTypesUtil.getPsiClass(beanType);
      if (psiClass != null) {
        final SpringFactoryBeansManager springFactoryBeansManager = SpringFactoryBeansManager.getInstance();
        // Only factory bean classes yield types. For a plain bean class, an unresolvable type or a
        // null bean type, the result is an empty list, not the bean's own type.
        if (springFactoryBeansManager.isFactoryBeanClass(psiClass)) {
          return Arrays.stream(springFactoryBeansManager.getObjectTypes(beanType, commonSpringBean)).toList();
        }
      }
    }
    return List.of();
  }
}
