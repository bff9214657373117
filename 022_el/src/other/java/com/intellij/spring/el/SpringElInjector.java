/*
 * Injects SpEL into two kinds of host. The first is attribute values in Spring XML files that are
 * not JSP files. The second is string literals inside the parameter list of Spring's @Value
 * annotation, outside the default project. For each accepted host, doRegister parses the text into
 * template ranges, injects SpEL into every range, and attaches a context provider to the host.
 */
package com.intellij.spring.el;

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
import com.intellij.psi.jsp.JspFile;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.dom.SpringDomUtils;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpringElInjector implements MultiHostInjector {

  public void getLanguagesToInject(@NotNull MultiHostRegistrar registrar, @NotNull PsiElement host) {
    if (host instanceof XmlAttributeValue) {
      final PsiFile file = host.getContainingFile();
      if (file instanceof JspFile) return;

      if (file instanceof XmlFile && SpringDomUtils.isSpringXml((XmlFile)file)) {
        doRegister(registrar, host);
      }
    }
    else if (host instanceof PsiLiteralExpression && !host.getProject().isDefault()) {
      // A literal in @Value("...") sits in a name-value pair whose parent is the parameter list,
      // hence the two steps up. The list's own parent is the annotation itself.
      PsiElement parent = host.getParent().getParent();
      if (parent instanceof PsiAnnotationParameterList &&
          "org.springframework.beans.factory.annotation.Value".equals(((PsiAnnotation)parent.getParent()).getQualifiedName())) {
        doRegister(registrar, host);
      }
    }
  }

  private static void doRegister(final MultiHostRegistrar registrar, final PsiElement host) {
    final String text = host.getText();
    final List<TextRange> ranges = SpringElTemplateParser.parse(text);
    // When the parser finds no ranges, the host gets neither an injection nor a context provider.
    if (!ranges.isEmpty()) {
      for (TextRange textRange : ranges) {
        registrar.startInjecting(SpringELLanguage.INSTANCE)
          .addPlace(null, null, (PsiLanguageInjectionHost)host, textRange)
          .doneInjecting();
      }
      host.putUserData(ELContextProvider.ourContextProviderKey, new SpringElContextProvider(host));
    }
  }

  @NotNull
  public List<? extends Class<? extends PsiElement>> elementsToInjectIn() {
    return Arrays.asList(XmlAttributeValue.class, PsiLiteralExpression.class);
  }
}
