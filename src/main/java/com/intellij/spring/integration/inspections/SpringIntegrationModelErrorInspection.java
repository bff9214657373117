/*
 * Reports errors and warnings on Spring Integration beans in an XML Spring model, attaching each
 * problem to the offending DOM attribute through the holder it is given. createVisitor wraps
 * checkCommonBean in a model visitor, so every bean the base inspection walks is passed to it.
 * checkCommonBean dispatches by bean kind: filters and selectors get a boolean return-type check
 * on their method, filters also get a type check on their ref bean, and HTTP gateways get their
 * message converters checked. The checks share no state beyond the holder and model passed down.
 */
package com.intellij.spring.integration.inspections;

import com.intellij.codeHighlighting.HighlightDisplayLevel;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.spring.core.analysis.services.SpringBundle;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.contexts.model.XmlSpringModel;
import com.intellij.spring.integration.SpringIntegrationBundle;
import com.intellij.spring.integration.model.xml.core.Filter;
import com.intellij.spring.integration.model.xml.core.HandlerEndpoint;
import com.intellij.spring.integration.model.xml.core.Selector;
import com.intellij.spring.integration.model.xml.http.Gateway;
import com.intellij.spring.model.SpringModelVisitor;
import com.intellij.spring.model.highlighting.dom.SpringBeanInspectionBase;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.util.xml.DomUtil;
import com.intellij.util.xml.highlighting.DomElementAnnotationHolder;

import java.util.List;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class SpringIntegrationModelErrorInspection extends SpringBeanInspectionBase {

  @NotNull
  public String getDisplayName() {
    return SpringIntegrationBundle.message("SpringIntegrationModelWarningInspection.inspection.name");
  }

  @NotNull
  @NonNls
  public String getShortName() {
    return "SpringIntegrationModelErrorInspection";
  }

  @Override
  protected SpringModelVisitor createVisitor(final DomElementAnnotationHolder holder, final Beans springBean, final XmlSpringModel springModel) {
    // The visitor ignores the enclosing Beans argument and checks every bean it is handed,
    // returning true from each visit.
    return new SpringModelVisitor() {
      protected boolean visitBean(CommonSpringBean springBean) {
        checkCommonBean(springBean, holder, springModel);
        return true;
      }
    };
  }

  /**
   * The checks are independent ifs, not else-ifs, so a bean matching several types receives every
   * matching check; Filter and Selector both reach checkAcceptMethodSignature through
   * HandlerEndpoint.
   */
  protected static void checkCommonBean(final CommonSpringBean springBean, final DomElementAnnotationHolder holder, final XmlSpringModel springModel) {
    if (springBean instanceof Filter) {
      checkAcceptMethodSignature((Filter)springBean, holder);
      checkRefBean((Filter)springBean, holder, springModel);
    }
    if (springBean instanceof Selector) {
      checkAcceptMethodSignature((Selector)springBean, holder);
    }
    if (springBean instanceof Gateway) {
      checkHttpGatewayMessageConverters((Gateway)springBean, holder);
    }
  }

  /**
   * Converters whose class cannot be resolved are skipped, as are those with a blank name, since
   * the message needs the name. Every error is attached to the whole message-converters attribute,
   * so two bad converters give two problems on the same element.
   */
  private static void checkHttpGatewayMessageConverters(Gateway springBean, final DomElementAnnotationHolder holder) {
    final List<SpringBeanPointer> messageConverters = springBean.getMessageConverters().getValue();
    if (messageConverters != null) {
      for (SpringBeanPointer beanPointer : messageConverters) {
        final PsiClass beanClass = beanPointer.getBeanClass();
        if (beanClass != null && !InheritanceUtil.isInheritor(beanClass, "org.springframework.http.converter.HttpMessageConverter")) {
          final String name = beanPointer.getName();
          if (!StringUtil.isEmptyOrSpaces(name)) {
            holder.createProblem(springBean.getMessageConverters(), HighlightSeverity.ERROR, SpringBundle.message("bean.pointer.must.be.of.type", name, "org.springframework.http.converter.HttpMessageConverter"));
          }
        }
      }
    }
  }

  private static void checkRefBean(Filter springBean, final DomElementAnnotationHolder holder, final XmlSpringModel springModel) {
    // When a method attribute is written in the XML, the ref bean is not required to be a
    // MessageSelector; that case is left to the method return-type check.
    if (DomUtil.hasXml(springBean.getMethod())) return;
    final SpringBeanPointer beanPointer = springBean.getRef().getValue();
    if (beanPointer != null) {
      final PsiClass beanClass = beanPointer.getBeanClass();
      if (beanClass != null && !InheritanceUtil.isInheritor(beanClass, false, "org.springframework.integration.core.MessageSelector")) {
        holder.createProblem(springBean.getRef(), HighlightSeverity.ERROR, SpringBundle.message("bean.must.be.of.type", "org.springframework.integration.core.MessageSelector"));
      }
    }
  }

  /**
   * Skips silently when the method does not resolve or has no return type, as for a constructor. A
   * method returning int or void gets a warning on the method attribute.
   */
  private static void checkAcceptMethodSignature(HandlerEndpoint springBean, final DomElementAnnotationHolder holder) {
    final PsiMethod psiMethod = springBean.getMethod().getValue();
    if (psiMethod != null) {
      final PsiType type = psiMethod.getReturnType();
      if (type != null) {
        final String canonicalText = type.getCanonicalText();
        // The boxed type is not equal to the primitive PsiType.BOOLEAN, so it is matched by
        // canonical text; both boolean and java.lang.Boolean pass.
        if (!PsiType.BOOLEAN.equals(type) && !"java.lang.Boolean".equals(canonicalText)) {
          holder.createProblem(springBean.getMethod(), HighlightSeverity.WARNING,
                               SpringIntegrationBundle.message("SpringIntegrationModelErrorInspection.boolean.return.type.is.expected"));
        }
      }
    }
  }

  /**
   * This is only the default level; the return-type check still reports with WARNING severity
   * explicitly.
   */
  @NotNull
  public HighlightDisplayLevel getDefaultLevel() {
    return HighlightDisplayLevel.ERROR;
  }
}
