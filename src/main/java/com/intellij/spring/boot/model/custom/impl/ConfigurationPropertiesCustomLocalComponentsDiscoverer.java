/*
 * Supplies extra Spring beans for an annotation-based local model. When the module has Spring Boot
 * and the model's config class carries the enable-configuration-properties annotation, each class
 * listed in its value that is itself marked as configuration properties becomes a custom
 * component. Each component takes its bean name from the annotation's prefix and the class's
 * qualified name, and its navigation target wraps the component itself. The returned set merges
 * those components with the beans they report.
 */
package com.intellij.spring.boot.model.custom.impl;

import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiTarget;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.boot.model.jam.ConfigurationProperties;
import com.intellij.spring.boot.model.jam.EnableConfigurationProperties;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.custom.CustomLocalComponentsDiscoverer;
import com.intellij.spring.model.jam.stereotype.CustomSpringComponent;
import com.intellij.spring.model.jam.stereotype.CustomSpringComponentPsiTarget;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Adds components to a local model that no stereotype annotation declares on its own.
 */
public class ConfigurationPropertiesCustomLocalComponentsDiscoverer extends CustomLocalComponentsDiscoverer {
  @Override
  public @NotNull Collection<CommonSpringBean> getCustomComponents(@NotNull LocalModel<?> localModel){
    // Any other kind of local model, or a module without the Spring Boot library, yields an empty
    // list.
    if (SpringBootLibraryUtil.hasSpringBootLibrary(localModel.getModule()) && localModel instanceof LocalAnnotationModel localAnnotationModel) {
      PsiClass psiClass = localAnnotationModel.getConfig();
      // A null result means the config class lacks the enable annotation, so the method falls
      // through to the empty list.
      EnableConfigurationProperties enableConfigurationProperties = EnableConfigurationProperties.JAM_CLASS_META.getJamElement(psiClass);
      if (enableConfigurationProperties != null) {
        // Each listed class is paired with its configuration-properties element. Pairs whose
        // element is null are dropped, which guarantees that pair.second is non-null inside
        // getBeanName.
        List<? extends CustomSpringComponent> customSpringComponents = enableConfigurationProperties.getValue().stream()
          .map(propertiesClass -> Pair.create(propertiesClass, ConfigurationProperties.JAM_CLASS_META.getJamElement(propertiesClass)))
          .filter(pair -> pair.second != null)
          .map(new Function<Pair<PsiClass, ConfigurationProperties>, CustomSpringComponent>() {
            @Override
            public CustomSpringComponent apply(Pair<PsiClass, ConfigurationProperties> pair) {
              // The component is bound to the listed class, and the string is the fully qualified
              // name of the annotation it stands for.
              return new CustomSpringComponent("org.springframework.boot.context.properties.ConfigurationProperties", pair.first) {
                @Override
                public String getBeanName() {
                  // Bean name is "prefix-FQN", e.g. prefix "app.mail" on com.example.MailProps
                  // gives "app.mail-com.example.MailProps"; with no or empty prefix it is the
                  // qualified name alone.
                  String beanName = pair.first.getQualifiedName();
                  // The prefix is read on every call, so the name follows edits to the annotation.
                  String prefixString = pair.second.getPrefixString();
                  if (prefixString != null && !prefixString.isEmpty()) {
                    beanName = prefixString + "-" + beanName;
                  }
                  return beanName;
                }

                @Override
                public PsiTarget getPsiTarget() {
                  // Navigation resolves to a target built from this component, not directly to the
                  // class.
                  return new CustomSpringComponentPsiTarget(this);
                }
              };
            }
          })
          .toList();

        // The result holds both the components and the beans each one reports; the set drops
        // duplicates between the two.
        Set<CommonSpringBean> commonSpringBeans = new HashSet<>(customSpringComponents);
        commonSpringBeans.addAll(customSpringComponents.stream()
                                   .flatMap(customSpringComponent -> customSpringComponent.getBeans().stream())
                                   .toList());
        return commonSpringBeans;
      }
    }
    return List.of();
  }
}
