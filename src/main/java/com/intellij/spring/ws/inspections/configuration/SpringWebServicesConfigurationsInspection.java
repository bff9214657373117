/*
 * Checks Spring beans files that SpringWebServicesUtil reports as defining Spring Web Services
 * beans. It first searches the module's web facets for a message dispatcher servlet. If that
 * servlet exists, checkFileNameAndLocation confirms that this file has the name derived from the
 * servlet name and lies in WEB-INF. If no such servlet exists, the file's Spring model is searched
 * for any of four transport bean types. When none is present, an error is placed on the root
 * element with quick fixes for registering the servlet in web.xml or adding JMS, email or embedded
 * HTTP transport.
 */
package com.intellij.spring.ws.inspections.configuration;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.javaee.model.xml.web.Servlet;
import com.intellij.javaee.model.xml.web.WebApp;
import com.intellij.javaee.web.WebUtil;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.SpringManager;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.model.highlighting.dom.SpringBeanInspectionBase;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.spring.ws.SpringWebServicesBundle;
import com.intellij.spring.ws.util.SpringWebServicesUtil;
import com.intellij.util.containers.hash.HashSet;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.highlighting.DomElementAnnotationHolder;

import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringWebServicesConfigurationsInspection extends SpringBeanInspectionBase {

  /**
   * Files outside a module are skipped, because the web facets used to find the servlet are looked
   * up per module.
   */
  public void checkFileElement(DomFileElement<Beans> domFileElement, DomElementAnnotationHolder holder) {
    final Module module = domFileElement.getModule();
    if (module == null) return;
    if (SpringWebServicesUtil.isSpringWebServiceBeansDefined(domFileElement)) {
      Collection<WebFacet> webFacet = WebFacet.getInstances(module);
      final Servlet messageDispatcherServlet = SpringWebServicesUtil.getMessageDispatcherServlet(webFacet);
      if (messageDispatcherServlet != null) {
        checkFileNameAndLocation(domFileElement, holder, messageDispatcherServlet);
      }
      else {
        final XmlFile file = domFileElement.getFile();
        // When no Spring model exists for the file, nothing is reported, since the transport beans
        // cannot be searched.
        final SpringModel model = SpringManager.getInstance(file.getProject()).getSpringModelByFile(file);
        if (model != null) {
          if (!isSpringWebServiceTransportConfigured(model)) {
            holder.createProblem(domFileElement.getRootElement(),
                                 HighlightSeverity.ERROR,
                                 SpringWebServicesBundle.message("SpringWebServicesConfigurationsInspection.transport.is.not.configured"),
                                 getLocalFixes(domFileElement, module));
          }
        }
      }

    }
  }

  /**
   * The three transport fixes are always added; the web.xml servlet fix is added only under the
   * conditions in registerMessageDispatcherServletInWebXmlFix.
   */
  private LocalQuickFix[] getLocalFixes(@NotNull final DomFileElement<Beans> domFileElement, @NotNull final Module module) {
    final Set<LocalQuickFix> fixes = new HashSet<LocalQuickFix>();
    XmlFile file = domFileElement.getFile();
    registerMessageDispatcherServletInWebXmlFix(fixes, file);
    registerJmsTransportFix(fixes, file);
    registerEmailTransportFix(fixes, file);
    registerEmbeddedHttpTransportFix(fixes, file);
    return fixes.toArray(new LocalQuickFix[fixes.size()]);
  }

  private static void registerEmbeddedHttpTransportFix(@NotNull final Set<LocalQuickFix> fixes, @NotNull final XmlFile file) {
    assert fixes != null;
    assert file != null;
    fixes.add(new AddEmbeddedHttpTransportSupportFix(file));
  }

  private static void registerEmailTransportFix(@NotNull final Set<LocalQuickFix> fixes, @NotNull final XmlFile file) {
    assert fixes != null;
    assert file != null;
    fixes.add(new AddEmailTransportSupportFix(file));
  }

  private static void registerJmsTransportFix(@NotNull final Set<LocalQuickFix> fixes, @NotNull final XmlFile file) {
    assert fixes != null;
    assert file != null;
    fixes.add(new AddJmsTransportSupportFix(file));
  }

  /**
   * Offered only for a file named "<name>-servlet.xml" placed directly in WEB-INF, and only when a
   * web facet root exists. For example, "ws-servlet.xml" yields a fix that registers servlet "ws".
   */
  private static void registerMessageDispatcherServletInWebXmlFix(Set<LocalQuickFix> fixes, XmlFile file) {
    if (file.getName().endsWith("-servlet.xml") && isFileInWebInfDirectory(file)) {
      final WebApp webApp = getWebApp(file);
      final String servletName = getServletName(file.getName());
      if (webApp != null && !StringUtil.isEmptyOrSpaces(servletName)) {
        fixes.add(new AddMessageDispatcherServletInWebXmlFix(webApp, servletName));
      }
    }
  }

  @Nullable
  private static WebApp getWebApp(@NotNull final XmlFile file) {
    assert file != null;
    final WebFacet facet = WebUtil.getWebFacet(file);
    return facet == null ? null : facet.getRoot();
  }

  @Nullable
  private static String getServletName(@NotNull final String filename) {
    assert filename != null;
    final int index = filename.indexOf("-servlet.xml");
    return index < 0 ? null : filename.substring(0, index);
  }

  /**
   * The four checks run in order and stop at the first match; each one searches for beans by class
   * with inheritance, so subclasses of the named classes also count.
   */
  private boolean isSpringWebServiceTransportConfigured(@NotNull final SpringModel model) {
    assert model != null;
    // bean org.springframework.remoting.support.SimpleHttpServerFactoryBean
    if (isEmbeddedHttpServerTransportConfigured(model)) return true;

    // bean org.springframework.ws.transport.http.WebServiceMessageReceiverHandlerAdapter
    if (isWiringUpSpringWebServicesInDispatcherServlet(model)) return true;

    // bean org.springframework.jms.listener.AbstractJmsListeningContainer
    if (isJmsTransportConfigured(model)) return true;

    // bean org.springframework.ws.transport.mail.MailMessageReceiver
    if (isEmailTransportConfigured(model)) return true;

    return false;
  }

  private boolean isEmbeddedHttpServerTransportConfigured(final SpringModel model) {
    final Collection<?> httpServerFactoryBean = model.findBeansByPsiClassWithInheritance(
      "org.springframework.remoting.support.SimpleHttpServerFactoryBean");
    // True when the model has at least one bean whose class is or extends
    // SimpleHttpServerFactoryBean.
    return httpServerFactoryBean.size() > 0;
  }

  private boolean isEmailTransportConfigured(@NotNull final SpringModel model) {
    assert model != null;
    final Collection<?> mailMessageReceiver = model.findBeansByPsiClassWithInheritance(
      "org.springframework.ws.transport.mail.MailMessageReceiver");
    // True when at least one bean is, or extends, MailMessageReceiver.
    return mailMessageReceiver.size() > 0;
  }

  private boolean isJmsTransportConfigured(@NotNull final SpringModel model) {
    assert model != null;
    final Collection<?> jmsListeningContainers = model.findBeansByPsiClassWithInheritance(
      "org.springframework.jms.listener.AbstractJmsListeningContainer");
    // True when at least one bean is, or extends, AbstractJmsListeningContainer.
    return jmsListeningContainers.size() > 0;
  }

  private boolean isWiringUpSpringWebServicesInDispatcherServlet(@NotNull final SpringModel model) {
    assert model != null;
    final Collection<?> handlerAdapters = model.findBeansByPsiClassWithInheritance(
      "org.springframework.ws.transport.http.WebServiceMessageReceiverHandlerAdapter");
    // True when at least one bean is, or extends, WebServiceMessageReceiverHandlerAdapter, which
    // is the case where Spring Web Services is wired into a dispatcher servlet.
    return handlerAdapters.size() > 0;
  }

  private void checkFileNameAndLocation(@NotNull final DomFileElement<Beans> domFileElement,
                                        @NotNull final DomElementAnnotationHolder holder,
                                        @NotNull final Servlet messageDispatcherServlet) {
    assert domFileElement != null;
    assert holder != null;
    assert messageDispatcherServlet != null;

    // When the servlet names its context files through a configuration parameter, neither the file
    // name nor its location is checked.
    if (SpringWebServicesUtil.getContextConfigurationParam(messageDispatcherServlet) != null) return;

    final XmlFile file = domFileElement.getFile();
    final String name = messageDispatcherServlet.getServletName().getStringValue();
    // A blank servlet name gives no expected file name, so no check is made.
    if (!StringUtil.isEmptyOrSpaces(name)) {
      final String contextFileName = SpringWebServicesUtil.getApplicationContextFileName(name);
      // A matching name still needs the file to sit directly in WEB-INF. A different name is
      // reported together with the expected relative path, for example the one derived from
      // servlet name "ws".
      if (contextFileName.equals(file.getName())) {
        if (!isFileInWebInfDirectory(file)) {
          holder.createProblem(domFileElement.getRootElement(), HighlightSeverity.ERROR, SpringWebServicesBundle.message(
            "SpringWebServicesConfigurationsInspection.should.be.located.in.web.inf"));
        }
      }
      else {
        holder.createProblem(domFileElement.getRootElement(), HighlightSeverity.ERROR,
                             SpringWebServicesBundle.message("SpringWebServicesConfigurationsInspection.should.be.configured.with.specific.file.name",
                                     SpringWebServicesUtil.getApplicationContextRelativePath(name)));
      }
    }
  }

  /**
   * Only the immediate parent directory's name is compared, exactly and case-sensitively, with
   * "WEB-INF"; the rest of the path is not examined.
   */
  private static boolean isFileInWebInfDirectory(@NotNull final XmlFile file) {
    assert file != null;
    final PsiDirectory parent = file.getParent();
    return parent != null && "WEB-INF".equals(parent.getName());
  }

  /**
   * Returns a constant equal to the class's simple name.
   */
  @NonNls
  @NotNull
  public String getShortName() {
    return "SpringWebServicesConfigurationsInspection";
  }
}
