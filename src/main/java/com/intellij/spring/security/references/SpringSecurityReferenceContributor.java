/*
 * Registers reference providers for string literals in Java code and for attribute values of
 * security tags in JSP pages. registerReferenceProviders runs two passes. The Java pass treats
 * literals passed to new GrantedAuthorityImpl(...) or placed inside @Secured or @RolesAllowed as
 * role references. The taglib pass attaches providers to attributes of the authorize and
 * authentication tags: roles, access expressions, URLs, a fixed set of HTTP methods, and fixed
 * option values. Every taglib registration goes through registerTags, which combines its pattern
 * with TAGLIB_ELEMENT_FILTER, so only tags in the security tags namespace inside JSP or JSPX files
 * match.
 */
package com.intellij.spring.security.references;

import com.intellij.openapi.fileTypes.StdFileTypes;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.patterns.StandardPatterns;
import com.intellij.patterns.XmlAttributeValuePattern;
import com.intellij.patterns.XmlPatterns;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.spring.references.StaticStringValuesReferenceProvider;

import org.jetbrains.annotations.NonNls;

public class SpringSecurityReferenceContributor extends PsiReferenceContributor {

  /**
   * withSuperParent(2, ...) reaches the tag: an attribute value's parent is the attribute and its
   * grandparent is the tag, so the namespace check applies to the enclosing tag.
   */
  private static final XmlAttributeValuePattern TAGLIB_ELEMENT_FILTER =
    XmlPatterns.xmlAttributeValue()
      .inVirtualFile(StandardPatterns.or(PlatformPatterns.virtualFile().ofType(StdFileTypes.JSP), PlatformPatterns.virtualFile().ofType(StdFileTypes.JSPX)))
      .withSuperParent(2, XmlPatterns.xmlTag().withNamespace("http://www.springframework.org/security/tags"));

  public void registerReferenceProviders(final PsiReferenceRegistrar registrar) {
    registerJavaAnnotations(registrar);
    registerTaglib(registrar);
  }

  private static void registerJavaAnnotations(PsiReferenceRegistrar registrar) {
    // GrantedAuthorityImpl
    final PsiReferenceProvider securityRoleProvider = new SpringSecurityRolePsiReferenceProvider.PsiLiteralExpressionProvider(false, true);
    // Level 2 means literal, then argument list, then new-expression, so only direct constructor
    // arguments match, not literals nested deeper in the call.
    registrar.registerReferenceProvider(PsiJavaPatterns.literalExpression().withSuperParent(2, PsiJavaPatterns.psiNewExpression("org.springframework.security.core.authority.GrantedAuthorityImpl")), securityRoleProvider, 100.0);


    // @Secured
    registrar.registerReferenceProvider(PsiJavaPatterns.literalExpression().inside(PsiJavaPatterns.psiAnnotation().qName("org.springframework.security.access.annotation.Secured")),
                                        securityRoleProvider, 100.0);
    // @RolesAllowed
    registrar.registerReferenceProvider(PsiJavaPatterns.literalExpression().inside(PsiJavaPatterns.psiAnnotation().qName("javax.annotation.security.RolesAllowed")),
                                        new SpringSecurityRolePsiReferenceProvider.PsiLiteralExpressionProvider(false, true), 100.0);
  }

  private static void registerTaglib(PsiReferenceRegistrar registrar) {
    // roles
    final SpringSecurityRolePsiReferenceProvider.XmlAttributeValueProvider securityRoleProvider =
      new SpringSecurityRolePsiReferenceProvider.XmlAttributeValueProvider(true);

    // The three role-list attributes share one provider instance; each call adds a separate
    // registration for the authorize tag.
    registerTags(securityRoleProvider, "ifAllGranted", registrar, "authorize");
    registerTags(securityRoleProvider, "ifAnyGranted", registrar, "authorize");
    registerTags(securityRoleProvider, "ifNotGranted", registrar, "authorize");

    // expression-based access attribute
    registerTags(new SpringSecurityExpressionRootMethodsReferenceProvider(), "access", registrar, "authorize");

    registerTags(new SpringSecurityUrlReferenceProvider(), "url", registrar, "authorize");
    // Completion and checking for the method attribute are limited to the two values listed, GET
    // and POST.
    registerTags(new StaticStringValuesReferenceProvider("GET", "POST"), "method", registrar, "authorize");

    registerTags(new StaticStringValuesReferenceProvider(false, "true", "false"), "htmlEscape", registrar, "authentication");
    registerTags(new StaticStringValuesReferenceProvider(false, "request", "page", "session", "application"), "scope", registrar, "authentication");
    registerTags(new SpringSecurityUserPropertyReferenceProvider(), "property", registrar, "authentication");
  }

  /**
   * tagNames is varargs, and withLocalName accepts a tag whose local name equals any of them; no
   * priority is passed here, unlike the Java registrations.
   */
  private static void registerTags(PsiReferenceProvider provider, @NonNls final String attributeName, PsiReferenceRegistrar registrar, @NonNls String...tagNames) {
    // StandardPatterns.and requires both the attribute-and-tag name match and the JSP namespace
    // filter to hold before the provider runs.
    registrar.registerReferenceProvider(StandardPatterns.and(XmlPatterns.xmlAttributeValue().withLocalName(attributeName).withSuperParent(2, XmlPatterns.xmlTag().withLocalName(tagNames)),
                                            TAGLIB_ELEMENT_FILTER),
                                        provider);
  }
}
