/*
 * Injects SpEL into attribute values of Spring XML files and into string literals given to the
 * Value and Scheduled annotations. For each qualifying host, the template parser splits the text
 * into expression ranges and each range gets its own injection. The host is then tagged with a
 * SpEL context provider under the EL context key, which resolution inside the injected EL reads.
 */
package com.intellij.spring.el;

import com.intellij.jam.model.util.JamCommonUtil;
import com.intellij.lang.injection.MultiHostInjector;
import com.intellij.lang.injection.MultiHostRegistrar;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationParameterList;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.impl.source.jsp.el.ELContextProvider;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.dom.SpringDomUtils;
import com.intellij.util.containers.ContainerUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SpringElInjector implements MultiHostInjector {

  /**
   * Matched against fully qualified names, so an annotation qualifies only when its name is
   * exactly one of these.
   */
  private static final Set<String> ANNOTATIONS = ContainerUtil.immutableSet("org.springframework.beans.factory.annotation.Value", "org.springframework.scheduling.annotation.Scheduled");

  public void getLanguagesToInject(@NotNull MultiHostRegistrar registrar, @NotNull PsiElement host) {
    if (host instanceof XmlAttributeValue) {
      final PsiFile file = host.getContainingFile();
      // Non-plain XML is rejected here, before the file is cast to XmlFile on the next line.
      if (!JamCommonUtil.isPlainXmlFile(file)) return;
      if (SpringDomUtils.isSpringXml((XmlFile)file)) {
        doRegister(registrar, host);
      }
    } else if (host instanceof PsiLiteralExpression && !host.getProject().isDefault()) {
      // Goes from the literal through its name-value pair to the parameter list. Only literals
      // placed directly as an annotation attribute value reach the annotation check.
      final PsiElement parent = host.getParent().getParent();
      if (parent instanceof PsiAnnotationParameterList) {
        if (isSpringElCompatibleAnnotation((PsiAnnotation)parent.getParent())) {
          doRegister(registrar, host);
        }
      }
    }
  }

  private static boolean isSpringElCompatibleAnnotation(@NotNull PsiAnnotation psiAnnotation) {
    return ANNOTATIONS.contains(psiAnnotation.getQualifiedName());
  }

  private static void doRegister(final MultiHostRegistrar registrar, final PsiElement host) {
    final String text = host.getText();
    final List<TextRange> ranges = SpringElTemplateParser.parse(text);
    // Text with no template ranges gets neither an injection nor a context provider.
    if (!ranges.isEmpty()) {
      for (TextRange textRange : ranges) {
        // One injection per range, so several expressions in one value are parsed as separate SpEL
        // fragments. The ranges are offsets within the host's text.
        registrar.startInjecting(SpringELLanguage.INSTANCE).addPlace(null, null, (PsiLanguageInjectionHost)host, textRange).doneInjecting();
      }
      host.putUserData(ELContextProvider.ourContextProviderKey, new SpringElContextProvider(host));
    }
  }

  @NotNull
  public List<? extends Class<? extends PsiElement>> elementsToInjectIn() {
    return Arrays.asList(XmlAttributeValue.class, PsiLiteralExpression.class);
  }
}
