/*
 * Wraps a Spring bean pointer for the integration diagram so that nodes carry empty name text and
 * take their icon from the bean itself. The constructor is private, so instances come only from
 * create.
 */
package com.intellij.spring.integration.diagram;

import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.perspectives.diagrams.beans.SpringBeanPointerWrapper;

import icons.SpringIntegrationIcons;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public class SpringIntegrationBeanPointerWrapper extends SpringBeanPointerWrapper {
  private SpringIntegrationBeanPointerWrapper(@NotNull final SpringBeanPointer pointer) {
    super(pointer);
  }

  public static SpringIntegrationBeanPointerWrapper create(final SpringBeanPointer pointer) {
    return new SpringIntegrationBeanPointerWrapper(pointer);
  }

  @Override
  public String getName() {
    return "";
  }

  /**
   * Icon order: a DOM-backed bean uses its DOM presentation icon; any other bean whose class is
   * DirectChannel gets the channel icon; an invalid pointer or any remaining bean falls back to
   * the inherited icon.
   */
  @Override
  public Icon getIcon() {

    final SpringBeanPointer wrapped = getWrapped();
    if (wrapped.isValid()) {
      final CommonSpringBean bean = wrapped.getSpringBean();
      if (bean instanceof DomSpringBean) {
        return ((DomSpringBean)bean).getPresentation().getIcon();
      } else if (bean.getBeanClass() != null && "org.springframework.integration.channel.DirectChannel".equals(bean.getBeanClass().getQualifiedName())) {
        return SpringIntegrationIcons.Diagram.Channel;
      }
    }
    return super.getIcon();
  }
}
