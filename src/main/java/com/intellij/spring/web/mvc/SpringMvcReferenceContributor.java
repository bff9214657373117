/*
 * Registers the Spring MVC reference providers: UAST providers for string literals in code matched
 * by the patterns of path variables, path variable declarations, view names and API versions, plus
 * the controller variables, and XML providers for two kinds of attribute on tags of the form tag
 * library.
 */
package com.intellij.spring.web.mvc;

import com.intellij.openapi.util.TextRange;
import com.intellij.patterns.XmlPatterns;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.psi.UastReferenceRegistrar;
import com.intellij.spring.mvc.apiversioning.reference.SpringApiVersioningConfigurationReferenceKt;
import com.intellij.spring.mvc.pathVariables.SpringMvcPathVariableDeclaration;
import com.intellij.spring.web.mvc.pathVariables.MVCPathVariableReference;
import com.intellij.spring.web.mvc.taglib.FormCommandNameReferenceProvider;
import com.intellij.spring.web.mvc.taglib.FormPathReferenceProvider;
import com.intellij.spring.web.mvc.views.SpringMVCViewUastReferenceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * The references of Spring MVC: in controllers, the path variables of request mapping paths, the view names, the model
 * and session attribute names and the API version of a mapping; in pages, the command and the property paths of the
 * form tag library.
 */
public class SpringMvcReferenceContributor extends PsiReferenceContributor {
  /**
   * Namespace URI of Spring's form tag library; the tags below are matched by it, not by their
   * prefix.
   */
  static final String FORM_TAGLIB = "http://www.springframework.org/tags/form";
  /**
   * Group 1 is the variable name after an opening brace and an optional *, up to a brace, colon or
   * slash: in /owners/{ownerId:\d+}/files/{*rest} it captures ownerId and rest, and {} captures an
   * empty name.
   */
  private static final Pattern PATH_VARIABLE = Pattern.compile("\\{\\*?([^{}:/]*)");

  @Override
  public void registerReferenceProviders(@NotNull PsiReferenceRegistrar registrar) {
    UastReferenceRegistrar.registerUastReferenceProvider(registrar, MVCPathVariableReference.PATTERN,
                                                         UastReferenceRegistrar.uastInjectionHostReferenceProvider((expression, host) -> {
      TextRange range = ElementManipulators.getValueTextRange(host);
      List<PsiReference> references = new ArrayList<>();
      Matcher matcher = PATH_VARIABLE.matcher(range.substring(host.getText()));
      while (matcher.find()) {
        // The regex runs over the literal's value without its quotes, so each match is shifted by
        // the value's start to become a range in the host: for "/a/{id}" the value starts at 1,
        // and id at 4 to 6 becomes 5 to 7.
        references.add(new MVCPathVariableReference(host, TextRange.create(matcher.start(1), matcher.end(1)).shiftRight(range.getStartOffset())));
      }
      return references.toArray(PsiReference.EMPTY_ARRAY);
    }), PsiReferenceRegistrar.DEFAULT_PRIORITY);
    UastReferenceRegistrar.registerUastReferenceProvider(registrar, SpringMvcPathVariableDeclaration.PATH_VARIABLE_DECLARATION_PATTERN,
                                                         SpringMvcPathVariableDeclaration.PROVIDER, PsiReferenceRegistrar.DEFAULT_PRIORITY);
    UastReferenceRegistrar.registerUastReferenceProvider(registrar, SpringMVCViewUastReferenceProvider.VIEW_PATTERN,
                                                         new SpringMVCViewUastReferenceProvider(), PsiReferenceRegistrar.DEFAULT_PRIORITY);
    SpringControllerClassInfo.registerVariablesReferenceProvider(registrar);
    UastReferenceRegistrar.registerUastReferenceProvider(registrar, SpringApiVersioningConfigurationReferenceKt.ENDPOINT_VERSION_U_PATTERN,
                                                         SpringApiVersioningConfigurationReferenceKt.PROVIDER, PsiReferenceRegistrar.DEFAULT_PRIORITY);

    // Superparent 2 of an attribute value is its tag, so this matches the command attribute names
    // only on form tags of the form tag library.
    registrar.registerReferenceProvider(XmlPatterns.xmlAttributeValue().withLocalName(FormCommandNameReferenceProvider.FORM_COMMAND_ATTRIBUTE_NAMES)
                                          .withSuperParent(2, XmlPatterns.xmlTag().withLocalName("form").withNamespace(FORM_TAGLIB)),
                                        new FormCommandNameReferenceProvider());
    // Here any tag of the form tag library qualifies, so a path attribute on any of its tags gets
    // property path references.
    registrar.registerReferenceProvider(XmlPatterns.xmlAttributeValue().withLocalName("path").withSuperParent(2, XmlPatterns.xmlTag().withNamespace(FORM_TAGLIB)),
                                        new FormPathReferenceProvider());
  }
}
