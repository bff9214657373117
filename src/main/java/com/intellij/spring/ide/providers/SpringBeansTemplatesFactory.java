/*
 * Describes Spring file templates as a tree of groups: one Spring root group that holds a
 * configuration subgroup and a components subgroup. The configuration subgroup lists fixed XML
 * config templates, one per schema version. The components subgroup is filled at call time from
 * the template providers.
 */
package com.intellij.spring.ide.providers;

import com.intellij.ide.fileTemplates.FileTemplateDescriptor;
import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptor;
import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptorFactory;
import com.intellij.spring.SpringApiIcons;
import com.intellij.spring.core.analysis.services.SpringBundle;
import com.intellij.spring.facet.SpringSchemaVersion;
import com.intellij.spring.templates.SpringTemplateProvider;

import org.jetbrains.annotations.NotNull;

public class SpringBeansTemplatesFactory implements FileTemplateGroupDescriptorFactory {
  @Override
  public FileTemplateGroupDescriptor getFileTemplatesDescriptor() {
    final FileTemplateGroupDescriptor group = new FileTemplateGroupDescriptor(SpringBundle.message("spring"), SpringApiIcons.Spring);
    // The configuration subgroup is added first, so it comes before the components subgroup in the
    // root group.
    group.addTemplate(getConfigurationGroup());
    group.addTemplate(getComponentGroup());
    return group;
  }

  @NotNull
  private static FileTemplateGroupDescriptor getConfigurationGroup() {
    final FileTemplateGroupDescriptor configGroup =
      new FileTemplateGroupDescriptor(SpringBundle.message("group.spring.config"), SpringApiIcons.SpringConfig);
    // There is one entry per schema variant: two DTD-based versions and one schema-based version,
    // all with the config icon.
    configGroup.addTemplate(new FileTemplateDescriptor(SpringSchemaVersion.SPRING_1_DTD.getTemplateName(), SpringApiIcons.SpringConfig));
    configGroup.addTemplate(new FileTemplateDescriptor(SpringSchemaVersion.SPRING_2_DTD.getTemplateName(), SpringApiIcons.SpringConfig));
    configGroup.addTemplate(new FileTemplateDescriptor(SpringSchemaVersion.SPRING_SCHEMA.getTemplateName(), SpringApiIcons.SpringConfig));
    return configGroup;
  }

  @NotNull
  private static FileTemplateGroupDescriptor getComponentGroup() {
    final FileTemplateGroupDescriptor configGroup =
      new FileTemplateGroupDescriptor(SpringBundle.message("group.spring.components"), SpringApiIcons.SpringBean);
    // A provider may name several file templates, and each name becomes its own descriptor with
    // that provider's icon. A provider that returns no names adds nothing.
    SpringTemplateProvider.Companion.getTemplates(null)
                                    .forEach(template -> template.getFileTemplates()
                                                                 .forEach(templateName -> configGroup.addTemplate(
                                                                   new FileTemplateDescriptor(templateName, template.getIcon()))));
    return configGroup;
  }
}
