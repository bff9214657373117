/*
 * Registers the semantic elements for Spring Integration's annotations, but only after a token
 * round trip through the verification service succeeds. On success, each endpoint annotation is
 * paired with its method meta and registered for methods that carry it. Classes with
 * @EnablePublisher and parameters with @Header are registered the same way. If the check fails,
 * none of these elements exist, so no annotation-based endpoint, publisher configuration or header
 * parameter is recognised.
 */
package com.intellij.spring.integration.model.jam;

import com.gigaide.pro.api.PluginVerificationService;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.semantic.SemContributor;
import com.intellij.semantic.SemRegistrar;
import com.intellij.spring.integration.constants.SpringIntegrationAnnotationsConstants;
import com.intellij.spring.util.CommonUtil;

import java.util.Map;
import java.util.Objects;

import static com.intellij.patterns.PsiJavaPatterns.psiClass;
import static com.intellij.patterns.PsiJavaPatterns.psiMethod;
import static com.intellij.patterns.PsiJavaPatterns.psiParameter;

/**
 * Registers the JAM elements of Spring Integration's annotations: the annotated endpoint methods, {@code @EnablePublisher}
 * configuration classes and {@code @Header} parameters, past the licence check as the core's contributor does.
 */
public class SpringIntegrationSemContributor extends SemContributor {
  @Override
  public void registerSemProviders(SemRegistrar registrar) {
    // A fresh token is made for each registration. The check passes only if verifying the
    // service's answer gives back this same token.
    String token = CommonUtil.generateToken();
    // Objects.equals also covers a null result from verifyToken, which counts as a failed check
    // rather than throwing.
    if (!Objects.equals(CommonUtil.verifyToken(PluginVerificationService.getInstance().check(token), token), token)) {
      return;
    }
    registerIntegrationElements(registrar);
  }

  static void registerIntegrationElements(SemRegistrar registrar) {
    // Map.of accepts at most ten key-value pairs, and this map uses all ten, so another endpoint
    // needs Map.ofEntries. A repeated annotation name would throw IllegalArgumentException here.
    Map<String, JamMethodMeta<? extends SpringIntegrationJamMethodEndpoint>> endpoints = Map.of(
      SpringIntegrationAnnotationsConstants.AGGREGATOR, SpringIntegrationJamAggregator.METHOD_META,
      SpringIntegrationAnnotationsConstants.FILTER, SpringIntegrationJamFilter.METHOD_META,
      SpringIntegrationAnnotationsConstants.GATEWAY, SpringIntegrationJamGateway.METHOD_META,
      SpringIntegrationAnnotationsConstants.PUBLISHER, SpringIntegrationJamPublisher.METHOD_META,
      SpringIntegrationAnnotationsConstants.ROUTER, SpringIntegrationJamRouter.METHOD_META,
      SpringIntegrationAnnotationsConstants.SERVICE_ACTIVATOR, SpringIntegrationJamServiceActivator.METHOD_META,
      SpringIntegrationAnnotationsConstants.SPLITTER, SpringIntegrationJamSplitter.METHOD_META,
      SpringIntegrationAnnotationsConstants.TRANSFORMER, SpringIntegrationJamTransformer.METHOD_META,
      SpringIntegrationAnnotationsConstants.BRIDGE_FROM, SpringIntegrationJamBridgeFrom.METHOD_META,
      SpringIntegrationAnnotationsConstants.BRIDGE_TO, SpringIntegrationJamBridgeTo.METHOD_META);
    // Each meta is registered for methods that carry its own annotation, so a method with two such
    // annotations gets one element for each.
    endpoints.forEach((annotation, meta) -> meta.register(registrar, psiMethod().withAnnotation(annotation)));
    EnablePublisherComponent.META.register(registrar, psiClass().withAnnotation(EnablePublisherComponent.ENABLE_PUBLISHER));
    // Parameters are matched only by the @Header annotation itself. Falling back to the
    // parameter's name when the value is empty happens later, in
    // SpringIntegrationJamHeader.getName.
    SpringIntegrationJamHeader.META.register(registrar, psiParameter().withAnnotation(SpringIntegrationJamHeader.HEADER));
  }
}
