package com.intellij.spring.integration.injection;

import com.intellij.lang.injection.MultiHostInjector;
import com.intellij.lang.injection.MultiHostRegistrar;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.dom.SpringDomUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Injects a language into attribute values of Spring XML files: the subclass decides, by patterns, which
 * values and which language.
 */
public abstract class SpringIntegrationMultiHostInjectorBase implements MultiHostInjector {
  @Override
  public void getLanguagesToInject(@NotNull MultiHostRegistrar registrar, @NotNull PsiElement context) {
    PsiFile file = context.getContainingFile();
    if (!(file instanceof XmlFile xmlFile) || !SpringDomUtils.isSpringXml(xmlFile)) return;
    performInjection(registrar, context);
  }

  @NotNull
  @Override
  public List<? extends Class<? extends PsiElement>> elementsToInjectIn() {
    return List.of(XmlAttributeValue.class);
  }

  /** Injects into the attribute value when it is one of the subclass's places. */
  public abstract void performInjection(@NotNull MultiHostRegistrar registrar, @NotNull PsiElement context);
}
