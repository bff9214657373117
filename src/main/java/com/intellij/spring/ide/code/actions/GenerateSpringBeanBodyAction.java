/*
 * Generates Spring bean body elements from a DOM element provider, delegating all behaviour to the
 * Spring DOM generate action. The one-argument constructor defaults the icon to the Spring
 * property icon.
 */
package com.intellij.spring.ide.code.actions;

import com.intellij.spring.SpringApiIcons;
import com.intellij.spring.model.actions.GenerateSpringDomElementAction;
import com.intellij.util.xml.ui.actions.generate.GenerateDomElementProvider;

import javax.swing.Icon;

public class GenerateSpringBeanBodyAction extends GenerateSpringDomElementAction {

  public GenerateSpringBeanBodyAction(final GenerateDomElementProvider elementProvider) {
    this(elementProvider, SpringApiIcons.SpringProperty);
  }

  public GenerateSpringBeanBodyAction(final GenerateDomElementProvider elementProvider, final Icon icon) {
    super(elementProvider, icon);
  }
}
