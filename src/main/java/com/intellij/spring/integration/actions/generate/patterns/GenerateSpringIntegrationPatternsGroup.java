/*
 * Builds a pattern action group for generating Spring Integration beans. The constructor registers
 * one action that generates a channel element, followed by a separator, while the description and
 * icon come from shared Spring bundles and pattern icons.
 */
package com.intellij.spring.integration.actions.generate.patterns;

import com.intellij.codeInsight.generation.PatternProvider;
import com.intellij.spring.core.analysis.services.SpringBundle;
import com.intellij.spring.SpringIcons;
import com.intellij.spring.integration.SpringIntegrationBundle;
import com.intellij.spring.model.actions.GenerateSpringDomElementAction;
import com.intellij.spring.model.actions.generate.SpringBeanGenerateProvider;
import com.intellij.spring.model.actions.patterns.PatternActionAdapter;
import com.intellij.spring.model.actions.patterns.PatternIcons;

import javax.swing.Icon;

public class GenerateSpringIntegrationPatternsGroup extends PatternActionAdapter implements PatternProvider {

  public GenerateSpringIntegrationPatternsGroup() {
    // This group id string is handed to PatternActionAdapter; the description returned below is
    // read from SpringBundle, not SpringIntegrationBundle.
    super("Spring.WebServices.Pattern.Group");

    add(new GenerateSpringDomElementAction(new SpringBeanGenerateProvider(SpringIntegrationBundle.message("spring.patterns.channel"),
                                                                                             "channel"), SpringIcons.SPRING_BEAN_ICON));
    addSeparator();

  }

  protected String getDescription() {
    return SpringBundle.message("spring.patterns.web.services.group.name");
  }

  public Icon getIcon() {
    return PatternIcons.DATA_ACCESS_GROUP_ICON;
  }
}
