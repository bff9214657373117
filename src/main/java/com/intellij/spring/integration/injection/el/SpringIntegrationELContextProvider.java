/*
 * Supplies the implicit variables that Spring EL expressions see inside Spring Integration XML. A
 * static map from name to factory builds each variable for the expression's host element. The
 * variables are payload, typed by PayloadTypeProvider; root as a Message; this as a MessageGroup
 * under an aggregator or as Object elsewhere; and headers. pathVariables and requestParams exist
 * only inside an HTTP inbound-gateway. getTopLevelElVariables either collects every variable from
 * the base class and the factories, or looks up one hinted name and falls back to the base class.
 */
package com.intellij.spring.integration.injection.el;

import com.intellij.patterns.XmlAttributeValuePattern;
import com.intellij.patterns.XmlTagPattern;
import com.intellij.psi.CommonClassNames;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.impl.source.jsp.ELImplicitVariable;
import com.intellij.psi.impl.source.jsp.JspImplicitVariableImpl;
import com.intellij.spring.el.contextProviders.SpringElContextProvider;
import com.intellij.spring.integration.SpringIntegrationBundle;
import com.intellij.util.Function;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.intellij.patterns.XmlPatterns.xmlAttributeValue;
import static com.intellij.patterns.XmlPatterns.xmlTag;

public class SpringIntegrationELContextProvider extends SpringElContextProvider {
  private final static XmlTagPattern.Capture INBOUND_GATEWAY_TAG =
    xmlTag().withLocalName("inbound-gateway").withNamespace("http://www.springframework.org/schema/integration/http");
  /**
   * Matches attribute values whose tag, or that tag's parent, is an HTTP inbound-gateway.
   * Super-parent 2 of an attribute value is its tag (value, then attribute, then tag), and 3 is
   * the tag's parent, so attributes on child tags one level deep are covered.
   */
  private final static XmlAttributeValuePattern INBOUND_GATEWAY_PATTERN =
    xmlAttributeValue().andOr(xmlAttributeValue().withSuperParent(2, INBOUND_GATEWAY_TAG),
                              xmlAttributeValue().withSuperParent(3, INBOUND_GATEWAY_TAG));
  /**
   * Only attribute values directly on a core-namespace aggregator tag match; attributes on nested
   * tags do not.
   */
  private final static XmlAttributeValuePattern AGGREGATOR_PATTERN =
    xmlAttributeValue().withSuperParent(2, xmlTag().withLocalName("aggregator").withNamespace("http://www.springframework.org/schema/integration"));

  // implicit variable name -> factory; a factory may return null when the variable is not available in the context
  private static final Map<String, Function<PsiElement, PsiVariable>> vars = ContainerUtil.newHashMap();

  static {
    vars.put("payload", psiElement -> createPayloadVariable(psiElement));
    vars.put("root", psiElement -> createRootVariable(psiElement));
    vars.put("this", psiElement -> createThisVariable(psiElement));
    vars.put("headers", psiElement -> createHeadersVariable(psiElement));
    vars.put("pathVariables", psiElement -> createPathVariables(psiElement));
    vars.put("requestParams", psiElement -> createRequestParams(psiElement));
  }

  public SpringIntegrationELContextProvider(final PsiLanguageInjectionHost host) {
    super(host);
  }

  @Override
  public Iterator<? extends PsiVariable> getTopLevelElVariables(@Nullable final String nameHint) {
    // With no hint, the variables from getAllVariables are combined with every factory result that
    // is not null. For example, pathVariables is left out outside an inbound-gateway.
    if (nameHint == null) {
      final Collection<PsiVariable> result = getAllVariables(myHost);
      for (Function<PsiElement, PsiVariable> function : vars.values()) {
        ContainerUtil.addIfNotNull(result, function.fun(myHost));
      }
      return result.iterator();
    }
    else {
      // A hinted name is matched against the map keys. A hit whose factory returns null, such as
      // requestParams outside an inbound-gateway, falls through to the base class lookup, as does
      // an unknown name.
      for (Map.Entry<String, Function<PsiElement, PsiVariable>> entry : vars.entrySet()) {
        if (nameHint.equals(entry.getKey())) {
          final PsiVariable psiVariable = entry.getValue().fun(myHost);
          if (psiVariable != null) return Collections.singleton(psiVariable).iterator();
        }
      }
    }
    return super.getVariable(nameHint, myHost);
  }

  private static ELImplicitVariable createHeadersVariable(@NotNull final PsiElement context) {
    return new HeadersVariable(context);
  }

  @NotNull
  private static ELImplicitVariable createPayloadVariable(@NotNull final PsiElement context) {
    final String type = PayloadTypeProvider.resolvePayloadType(context);
    return new SpringIntegrationImplicitVariable(context, "payload", type);
  }

  private static ELImplicitVariable createRootVariable(@NotNull final PsiElement context) {
    return new SpringIntegrationImplicitVariable(context, "root", "org.springframework.messaging.Message");
  }

  /**
   * Only inside an aggregator tag's attribute is this typed as a MessageGroup; everywhere else it
   * is plain Object.
   */
  private static ELImplicitVariable createThisVariable(@NotNull final PsiElement context) {
    final String type =
      AGGREGATOR_PATTERN.accepts(context) ? "org.springframework.integration.store.MessageGroup" : CommonClassNames.JAVA_LANG_OBJECT;
    return new SpringIntegrationImplicitVariable(context, "this", type);
  }

  @Nullable
  private static ELImplicitVariable createPathVariables(@NotNull final PsiElement context) {
    return INBOUND_GATEWAY_PATTERN.accepts(context) ?
           new SpringIntegrationImplicitVariable(context, "pathVariables", CommonClassNames.JAVA_UTIL_MAP) : null;
  }

  @Nullable
  private static ELImplicitVariable createRequestParams(@NotNull final PsiElement context) {
    return INBOUND_GATEWAY_PATTERN.accepts(context) ?
           new SpringIntegrationImplicitVariable(context, "requestParams", CommonClassNames.JAVA_UTIL_MAP) : null;
  }

  /**
   * Shared type for the variables built here. It changes only the location string shown for a
   * variable, which comes from the plugin's message bundle.
   */
  private static class SpringIntegrationImplicitVariable extends JspImplicitVariableImpl {
    public SpringIntegrationImplicitVariable(final PsiElement context, final String variableName, final String variableType) {
      super(context, variableName, variableType, null);
    }

    @Nullable
    @Override
    public String getLocationString() {
      return SpringIntegrationBundle.message("el.location.name");
    }
  }
}
