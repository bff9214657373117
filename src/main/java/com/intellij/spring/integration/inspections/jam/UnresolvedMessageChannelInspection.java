/*
 * Reports channel references in Spring Integration annotations that resolve to no bean, or to a
 * bean that is not a message channel. For every method of the class, checkClass asks the JAM
 * service for each of ten endpoint models: aggregator, filter, gateway, publisher, router, service
 * activator, splitter, transformer, bridge from and bridge to. Each model that is found passes its
 * channel attributes to one shared check, and the class-level publisher-enabling model's value
 * attribute then goes through the same check. Each problem is registered on the string literal
 * holding the channel name.
 */
package com.intellij.spring.integration.inspections.jam;

import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.jam.JamService;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiLiteral;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.spring.integration.SpringIntegrationBundle;
import com.intellij.spring.integration.model.jam.EnablePublisherComponent;
import com.intellij.spring.integration.model.jam.SpringIntegrationJamAggregator;
import com.intellij.spring.integration.model.jam.SpringIntegrationJamBridgeFrom;
import com.intellij.spring.integration.model.jam.SpringIntegrationJamBridgeTo;
import com.intellij.spring.integration.model.jam.SpringIntegrationJamFilter;
import com.intellij.spring.integration.model.jam.SpringIntegrationJamGateway;
import com.intellij.spring.integration.model.jam.SpringIntegrationJamMethodEndpoint;
import com.intellij.spring.integration.model.jam.SpringIntegrationJamPublisher;
import com.intellij.spring.integration.model.jam.SpringIntegrationJamRouter;
import com.intellij.spring.integration.model.jam.SpringIntegrationJamServiceActivator;
import com.intellij.spring.integration.model.jam.SpringIntegrationJamSplitter;
import com.intellij.spring.integration.model.jam.SpringIntegrationJamTransformer;
import com.intellij.spring.model.SpringBeanPointer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UnresolvedMessageChannelInspection extends SpringIntegrationJamModelInspectionBase {
  @Override
  protected void checkClass(@NotNull final PsiClass aClass, final ProblemsHolder holder) {
    // One JAM service, taken from the class's project, serves every lookup below.
    final JamService jamService = JamService.getJamService(aClass.getProject());
    final PsiMethod[] methods = aClass.getMethods();

    for (PsiMethod method : methods) {
      // A method may carry more than one endpoint annotation, so every kind is tried; a kind the
      // method lacks yields null, which checkMethodEndpoint ignores.
      checkMethodEndpoint(getAggregator(jamService, method), holder);
      checkMethodEndpoint(getFilter(jamService, method), holder);
      checkMethodEndpoint(getGateway(jamService, method), holder);
      checkMethodEndpoint(getPublisher(jamService, method), holder);
      checkMethodEndpoint(getRouter(jamService, method), holder);
      checkMethodEndpoint(getServiceActivator(jamService, method), holder);
      checkMethodEndpoint(getSplitter(jamService, method), holder);
      checkMethodEndpoint(getTransformer(jamService, method), holder);
      checkMethodEndpoint(getBridgeFrom(jamService, method), holder);
      checkMethodEndpoint(getBridgeTo(jamService, method), holder);
    }

    // The class-level value attribute is checked once, after all methods, with the same rules as
    // method channel attributes.
    final EnablePublisherComponent enablePublisherComponent = getEnablePublisher(jamService, aClass);
    if (enablePublisherComponent != null) {
      checkChannelAttribute(holder, enablePublisherComponent.getValueAttr());
    }
  }

  private static void checkMethodEndpoint(@Nullable final SpringIntegrationJamMethodEndpoint methodComponent, final ProblemsHolder holder) {
    // Null means the JAM service found no element of this kind on the method.
    if (methodComponent == null) return;

    // An endpoint can declare several channel attributes, e.g. an input and an output channel, and
    // each one is checked and reported on its own.
    for (JamStringAttributeElement<SpringBeanPointer> attr : methodComponent.getChannelAttributes()) {
      checkChannelAttribute(holder, attr);
    }
  }

  private static void checkChannelAttribute(final ProblemsHolder holder, final JamStringAttributeElement<SpringBeanPointer> attr) {
    final PsiLiteral psiElement = attr.getPsiLiteral();
    // The warning is anchored on the literal, so an attribute with no literal is skipped without
    // any report.
    if (psiElement == null) return;

    final SpringBeanPointer bean = attr.getValue();
    // A null value means the channel name resolved to no bean, giving the "cannot find channel"
    // warning.
    if (bean == null) {
      holder.registerProblem(psiElement,
                             SpringIntegrationBundle.message("UnresolvedMessageChannelWarningInspection.cannot.find.channel"));
    }
    else {
      final PsiClass beanClass = bean.getBeanClass();
      // A bean passes if its class inherits from either of the two MessageChannel types, from the
      // integration or the messaging package; any other resolved bean gets the "must be message
      // channel" warning.
      if (!(InheritanceUtil.isInheritor(beanClass, "org.springframework.integration.MessageChannel") ||
            InheritanceUtil.isInheritor(beanClass, "org.springframework.messaging.MessageChannel"))) {
        holder.registerProblem(psiElement,
                               SpringIntegrationBundle.message("UnresolvedMessageChannelWarningInspection.bean.must.be.message.channel"));

      }
    }
  }

  @Nullable
  private static EnablePublisherComponent getEnablePublisher(@NotNull final JamService jamService, @NotNull final PsiClass psiClass) {
    // Like the method getters below, this maps one JAM meta to its element and returns null when
    // nothing of that kind is found.
    return jamService.getJamElement(psiClass, EnablePublisherComponent.META);
  }

  @Nullable
  private static SpringIntegrationJamSplitter getSplitter(@NotNull final JamService jamService, @NotNull final PsiMethod method) {
    // Each method getter differs only in the meta passed, so supporting a new endpoint kind needs
    // a getter here and a call in checkClass.
    return jamService.getJamElement(method, SpringIntegrationJamSplitter.METHOD_META);
  }

  @Nullable
  private static SpringIntegrationJamRouter getRouter(@NotNull final JamService jamService, @NotNull final PsiMethod method) {
    return jamService.getJamElement(method, SpringIntegrationJamRouter.METHOD_META);
  }

  @Nullable
  private static SpringIntegrationJamServiceActivator getServiceActivator(@NotNull final JamService jamService, @NotNull final PsiMethod method) {
    return jamService.getJamElement(method, SpringIntegrationJamServiceActivator.METHOD_META);
  }

  @Nullable
  private static SpringIntegrationJamAggregator getAggregator(@NotNull final JamService jamService, @NotNull final PsiMethod method) {
    return jamService.getJamElement(method, SpringIntegrationJamAggregator.METHOD_META);
  }

  @Nullable
  private static SpringIntegrationJamBridgeFrom getBridgeFrom(@NotNull final JamService jamService, @NotNull final PsiMethod method) {
    return jamService.getJamElement(method, SpringIntegrationJamBridgeFrom.METHOD_META);
  }

  @Nullable
  private static SpringIntegrationJamBridgeTo getBridgeTo(@NotNull final JamService jamService, @NotNull final PsiMethod method) {
    return jamService.getJamElement(method, SpringIntegrationJamBridgeTo.METHOD_META);
  }

  @Nullable
  private static SpringIntegrationJamFilter getFilter(@NotNull final JamService jamService, @NotNull final PsiMethod method) {
    return jamService.getJamElement(method, SpringIntegrationJamFilter.METHOD_META);
  }

  @Nullable
  private static SpringIntegrationJamGateway getGateway(@NotNull final JamService jamService, @NotNull final PsiMethod method) {
    return jamService.getJamElement(method, SpringIntegrationJamGateway.METHOD_META);
  }

  @Nullable
  private static SpringIntegrationJamPublisher getPublisher(@NotNull final JamService jamService, @NotNull final PsiMethod method) {
    return jamService.getJamElement(method, SpringIntegrationJamPublisher.METHOD_META);
  }

  @Nullable
  private static SpringIntegrationJamTransformer getTransformer(@NotNull final JamService jamService, @NotNull final PsiMethod method) {
    return jamService.getJamElement(method, SpringIntegrationJamTransformer.METHOD_META);
  }
}
