/*
 * Application service that creates and keeps local models: one for an annotated class, or one for
 * an XML file, each built for a module and a set of active profiles. Implementations supply the
 * abstract four-argument annotation form and the XML form. The three-argument form is answered
 * through the four-argument one.
 */
package com.intellij.spring;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.LocalXmlModel;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates (and keeps) the local model of each configuration element.
 */
public abstract class SpringLocalModelFactory {
  public static SpringLocalModelFactory getInstance() {
    return ApplicationManager.getApplication().getService(SpringLocalModelFactory.class);
  }

  @Nullable
  public abstract LocalAnnotationModel getOrCreateLocalAnnotationModel(@NotNull PsiClass psiClass, @NotNull Module module,
                                                                       @NotNull Set<String> activeProfiles, boolean testContext);

  /**
   * The model of a class outside a test context.
   */
  @Nullable
  public LocalAnnotationModel getOrCreateLocalAnnotationModel(@NotNull PsiClass psiClass, @NotNull Module module, @NotNull Set<String> activeProfiles) {
    // Passes false for testContext, so an override of the abstract form governs this form too.
    return getOrCreateLocalAnnotationModel(psiClass, module, activeProfiles, false);
  }

  /**
   * Unlike the annotation forms, this form accepts a null set of profiles.
   */
  @Nullable
  public abstract LocalXmlModel getOrCreateLocalXmlModel(@NotNull XmlFile configFile, @NotNull Module module, @Nullable Set<String> activeProfiles);
}
