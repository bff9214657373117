/*
 * Reports Spring Integration XML configuration problems as warnings on the bean elements of a
 * Spring model. createVisitor hands every visited bean to checkCommonBean, which first runs the
 * ref/expression/inner-bean endpoint checks and then every ValidateFunction whose bean type
 * matches the bean. The constructor fills that list once, so checks run in registration order.
 * Most checks count which of several mutually exclusive attributes or sub-elements are present via
 * hasXml and hasMoreOneElementDefined. The MBean server check is the only one that looks past the
 * element, searching the application context for a suitable bean and offering a quick fix when
 * none is found.
 */
package com.intellij.spring.integration.inspections;

import com.intellij.codeHighlighting.HighlightDisplayLevel;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.spring.SpringApplicationContextProcessor;
import com.intellij.spring.core.analysis.services.SpringBundle;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.contexts.model.XmlSpringModel;
import com.intellij.spring.integration.SpringIntegrationBundle;
import com.intellij.spring.integration.model.xml.core.Channel;
import com.intellij.spring.integration.model.xml.core.ExpressionOrInnerEndpointDefinitionAware;
import com.intellij.spring.integration.model.xml.core.Gateway;
import com.intellij.spring.integration.model.xml.core.GatewayMethod;
import com.intellij.spring.integration.model.xml.core.HandlerEndpoint;
import com.intellij.spring.integration.model.xml.core.Header;
import com.intellij.spring.integration.model.xml.core.HeaderEnricher;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.spring.integration.model.xml.core.Queue;
import com.intellij.spring.integration.model.xml.core.UserDefinedHeader;
import com.intellij.spring.integration.model.xml.event.InboundChannelAdapter;
import com.intellij.spring.integration.model.xml.file.OutboundFileBase;
import com.intellij.spring.integration.model.xml.ftp.OutboundChannelAdapter;
import com.intellij.spring.integration.model.xml.jdbc.Jdbc;
import com.intellij.spring.integration.model.xml.jdbc.JdbcChannelAdapter;
import com.intellij.spring.integration.model.xml.jdbc.OutboundGateway;
import com.intellij.spring.integration.model.xml.jmx.MbeanServerIdentifyer;
import com.intellij.spring.model.SpringModelVisitor;
import com.intellij.spring.model.SpringUtils;
import com.intellij.spring.model.highlighting.dom.SpringBeanInspectionBase;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.highlighting.DomElementAnnotationHolder;
import com.intellij.util.xml.reflect.DomCollectionChildDescription;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

import static com.intellij.util.xml.DomUtil.hasXml;

/**
 * createVisitor is the entry point into every check here; each problem is reported through the
 * DomElementAnnotationHolder with WARNING severity.
 */
public class SpringIntegrationModelWarningInspection extends SpringBeanInspectionBase {

  /**
   * Type-filtered checks, filled once by the constructor and walked in insertion order by
   * checkCommonBean; a new check must be added here or it never runs.
   */
  List<ValidateFunction> validateFunctions = new LinkedList<ValidateFunction>();

  /**
   * Each factory returns a fresh anonymous ValidateFunction bound to one DOM type; the list order
   * fixes the order in which warnings for one bean are produced.
   */
  public SpringIntegrationModelWarningInspection() {
    validateFunctions.add(checkChannel());
    validateFunctions.add(checkJdbcDefinition());
    validateFunctions.add(checkGateway());
    validateFunctions.add(checkHeaderEnricher());
    validateFunctions.add(checkMbeanServerIdentifyer());
    validateFunctions.add(checkEventTypes());
    validateFunctions.add(checkFileNameGenerator());
    validateFunctions.add(checkTopLevelPoller());
    validateFunctions.add(checkJdbcOutboundGateway());
    validateFunctions.add(checkJdbcQuery());
    validateFunctions.add(checkFtpOutboundChannelAdapter());
  }

  /**
   * FTP outbound adapters may use remote-filename-generator or
   * remote-filename-generator-expression but not both; having neither passes, since
   * hasMoreOneElementDefined needs two true flags.
   */
  private ValidateFunction checkFtpOutboundChannelAdapter() {
    return new ValidateFunction<OutboundChannelAdapter>(OutboundChannelAdapter.class) {

      void checkBean(@NotNull final OutboundChannelAdapter ftpOutboundChannelAdapter, final DomElementAnnotationHolder holder) {
        if (hasMoreOneElementDefined(hasXml(ftpOutboundChannelAdapter.getRemoteFilenameGenerator()),
                                     hasXml(ftpOutboundChannelAdapter.getRemoteFilenameGeneratorExpression()))) {
          holder.createProblem(ftpOutboundChannelAdapter, HighlightSeverity.WARNING, SpringIntegrationBundle.message("SpringIntegrationModelInspection.incorrect.attribute.definitions",
                                                                                                                     "remote-filename-generator",
                                                                                                                     "remote-filename-generator-expression"));
        }
      }
    };
  }

  private ValidateFunction<Channel> checkChannel() {
    return new ValidateFunction<Channel>(Channel.class) {
      // The queue is passed without a presence test; when no queue tag exists, hasXml reports its
      // attributes as absent, so checkQueueDefinition reports nothing.
      void checkBean(@NotNull final Channel channel, final DomElementAnnotationHolder holder) {
        checkQueueDefinition(channel.getQueue(), holder);
        checkDispatcherWithQueueDefinition(channel, holder);
      }
    };
  }

  private ValidateFunction<Gateway> checkGateway() {
    return new ValidateFunction<Gateway>(Gateway.class) {

      void checkBean(@NotNull final Gateway gateway, final DomElementAnnotationHolder holder) {
        // An unresolved or missing service-interface gives null and is skipped; only a resolved
        // class that is not an interface is flagged.
        final PsiClass serviceClass = gateway.getServiceInterface().getValue();
        if (serviceClass != null && !serviceClass.isInterface()) {
          holder.createProblem(gateway.getServiceInterface(), HighlightSeverity.WARNING,
                               SpringIntegrationBundle.message("SpringIntegrationModelInspection.interface.is.expected.here"));
        }
        for (final GatewayMethod method : gateway.getMethods()) {
          final List<Header> headers = method.getHeaders();
          // Per header, value and expression exclude each other; a header with neither is not
          // flagged here.
          for (Header header : headers) {
            if (hasMoreOneElementDefined(hasXml(header.getValue()), hasXml(header.getExpression()))) {
              holder.createProblem(header, HighlightSeverity.WARNING,
                                   SpringIntegrationBundle
                                     .message("SpringIntegrationModelInspection.incorrect.attribute.definitions", "value", "expression"));
            }
          }
        }
      }
    };
  }

  private ValidateFunction<Jdbc> checkJdbcDefinition() {
    return new ValidateFunction<Jdbc>(Jdbc.class)

    {
      // Requires exactly one of data-source and jdbc-operations: with one set the method returns
      // early; with neither the outer test fails, and with both the inner test fails, so both
      // cases fall through to the warning.
      void checkBean(@NotNull final Jdbc jdbc, final DomElementAnnotationHolder holder) {
        final boolean hasDataSource = hasXml(jdbc.getDataSource());
        final boolean hasJdbcOperations = hasXml(jdbc.getJdbcOperations());
        if (hasDataSource || hasJdbcOperations) {
          if (!hasMoreOneElementDefined(hasDataSource, hasJdbcOperations)) {
            return;
          }
        }
        holder.createProblem(jdbc, HighlightSeverity.WARNING, SpringIntegrationBundle
          .message("SpringIntegrationModelInspection.incorrect.attribute.definitions", "data-source",
                   "jdbc-operations"));
      }
    };
  }

  private ValidateFunction<HeaderEnricher> checkHeaderEnricher() {
    return new ValidateFunction<HeaderEnricher>(HeaderEnricher.class) {
      void checkBean(@NotNull final HeaderEnricher headerEnricher, final DomElementAnnotationHolder holder) {
        // A user header may use at most one of ref, the expression attribute, value and the
        // expression sub-element; e.g. ref plus value gives two true flags and a warning, while
        // none at all passes.
        for (UserDefinedHeader userHeader : headerEnricher.getHeaders()) {
          final boolean hasRef = hasXml(userHeader.getRef());
          final boolean hasExpressionAttr = hasXml(userHeader.getExpressionAttr());
          final boolean hasValueAttr = hasXml(userHeader.getValue());
          final boolean hasExpression = hasXml(userHeader.getExpression());
          if (hasMoreOneElementDefined(hasRef, hasExpressionAttr, hasValueAttr, hasExpression)) {
            holder.createProblem(userHeader, HighlightSeverity.WARNING, SpringIntegrationBundle
              .message("SpringIntegrationModelInspection.incorrect.number.ref.value.expression.attributes"));
          }
        }
      }
    };
  }


  private ValidateFunction<MbeanServerIdentifyer> checkMbeanServerIdentifyer() {
    return new ValidateFunction<MbeanServerIdentifyer>(MbeanServerIdentifyer.class) {

      // Delegates to the static helper, which needs the module and the application context rather
      // than just the element.
      void checkBean(@NotNull final MbeanServerIdentifyer mbeanServerIdentifyer, final DomElementAnnotationHolder holder) {
        checkMbeanServerIdentifyer(mbeanServerIdentifyer, holder);
      }
    };
  }

  private ValidateFunction<InboundChannelAdapter> checkEventTypes() {
    return new ValidateFunction<InboundChannelAdapter>(InboundChannelAdapter.class) {
      void checkBean(@NotNull final InboundChannelAdapter inboundChannelAdapter, final DomElementAnnotationHolder holder) {
        final Collection<PsiClass> eventTypes = inboundChannelAdapter.getEventTypes().getValue();
        // A null value is skipped; each listed class that is neither ApplicationEvent nor a
        // subclass of it (strict is false) gets its own warning on the event-types attribute, so
        // two bad classes yield two problems there.
        if (eventTypes != null) {
          for (PsiClass psiClass : eventTypes) {
            final String className = "org.springframework.context.ApplicationEvent";
            if (!InheritanceUtil.isInheritor(psiClass, false, className)) {
              holder.createProblem(inboundChannelAdapter.getEventTypes(), HighlightSeverity.WARNING, SpringIntegrationBundle
                .message("SpringIntegrationModelInspection.incorrect.event.type", psiClass.getQualifiedName(),
                         className));
            }
          }
        }
      }
    };
  }

  private ValidateFunction<OutboundFileBase> checkFileNameGenerator() {
    return new ValidateFunction<OutboundFileBase>(OutboundFileBase.class) {
      // Outbound file elements may set filename-generator or filename-generator-expression, not
      // both; neither is accepted.
      void checkBean(@NotNull final OutboundFileBase outboundFile, final DomElementAnnotationHolder holder) {
        if (hasMoreOneElementDefined(hasXml(outboundFile.getFilenameGenerator()), hasXml(outboundFile.getFilenameGeneratorExpression()))) {
          holder.createProblem(outboundFile, HighlightSeverity.WARNING, SpringIntegrationBundle
            .message("SpringIntegrationModelInspection.incorrect.attribute.definitions", "filename-generator",
                     "filename-generator-expression"));
        }
      }
    };
  }

  private ValidateFunction<Poller> checkTopLevelPoller() {
    return new ValidateFunction<Poller>(Poller.class) {
      // A poller with an id passes; without one it must carry default="true", and an absent
      // default (null) counts as false and is flagged.
      void checkBean(@NotNull final Poller poller, final DomElementAnnotationHolder holder) {
        if (!hasXml(poller.getId())) {
          final Boolean isDefault = poller.getDefault().getValue();
          if (isDefault == null || !isDefault) {
            holder.createProblem(poller, HighlightSeverity.WARNING,
                                 SpringIntegrationBundle.message("SpringIntegrationModelInspection.top.level.poller.attribute.definitions")
              );
          }
        }
      }
    };
  }

  private ValidateFunction checkJdbcOutboundGateway() {
    return new ValidateFunction<OutboundGateway>(OutboundGateway.class) {
      // Exactly one of the update sub-element and update attribute must exist; none or both give
      // the warning, and the message receives "update" for both the attribute and the sub-element
      // name.
      void checkBean(@NotNull final OutboundGateway outboundGateway, final DomElementAnnotationHolder holder) {
        final GenericDomValue<String> stringGenericDomValue = outboundGateway.getUpdate();
        final GenericAttributeValue<String> update = outboundGateway.getUpdateAttr();

        if (!hasXml(stringGenericDomValue) && !hasXml(update) ||
            hasMoreOneElementDefined(hasXml(stringGenericDomValue), hasXml(update))) {
          holder.createProblem(outboundGateway, HighlightSeverity.WARNING, SpringIntegrationBundle
            .message("SpringIntegrationModelInspection.either.attribute.or.subelement.must.be.defined", "update",
                     "update"));
        }
      }
    };
  }

  private ValidateFunction checkJdbcQuery() {
    return new ValidateFunction<JdbcChannelAdapter>(JdbcChannelAdapter.class) {
      // Same exactly-one rule as the outbound gateway, applied to the query sub-element and query
      // attribute of JDBC channel adapters.
      void checkBean(@NotNull final JdbcChannelAdapter query, final DomElementAnnotationHolder holder) {
        final GenericDomValue<String> stringGenericDomValue = query.getQuery();
        final GenericAttributeValue<String> queryAttr = query.getQueryAttr();

        if (!hasXml(stringGenericDomValue) && !hasXml(queryAttr) ||
            hasMoreOneElementDefined(hasXml(stringGenericDomValue), hasXml(queryAttr))) {
          holder.createProblem(query, HighlightSeverity.WARNING, SpringIntegrationBundle
            .message("SpringIntegrationModelInspection.either.attribute.or.subelement.must.be.defined", "query",
                     "query"));
        }
      }
    };
  }

  protected SpringModelVisitor createVisitor(final DomElementAnnotationHolder holder, final Beans beans, final XmlSpringModel model) {
    return new SpringModelVisitor() {
      // Returning true keeps the visitor going, so every bean in the model is checked even after
      // problems are reported.
      protected boolean visitBean(final CommonSpringBean bean) {
        checkCommonBean(bean, holder, model);
        return true;
      }
    };
  }

  protected void checkCommonBean(final CommonSpringBean springBean, final DomElementAnnotationHolder holder, final XmlSpringModel springModel) {
    // The branches are exclusive: a bean implementing both interfaces gets only the
    // expression/ref/inner-bean check, never the handler ref/inner-bean one.
    if (springBean instanceof ExpressionOrInnerEndpointDefinitionAware) {
      checkExpressionOrInnerEndpointDefinition((ExpressionOrInnerEndpointDefinitionAware)springBean, holder);
    }
    else if (springBean instanceof HandlerEndpoint) {
      checkHandlerEndpointDefinition((HandlerEndpoint)springBean, holder);
    }

    // A bean may match several functions, e.g. one type and its supertype, and then each of them
    // runs; isInstance guards the raw, unchecked checkBean call.
    for (ValidateFunction function : validateFunctions) {
      if (function.getBeanType().isInstance(springBean)) {
        function.checkBean(springBean, holder);
      }
    }
  }

  private static void checkDispatcherWithQueueDefinition(final Channel channel, final DomElementAnnotationHolder holder) {
    // Warns when a dispatcher, as element or attribute, is combined with any of the queue,
    // priority-queue or rendezvous-queue elements.
    if ((hasXml(channel.getDispatcher()) || hasXml(channel.getDispatcherAttr())) && (hasXml(channel.getQueue()) ||
                                                                                     hasXml(channel.getPriorityQueue()) ||
                                                                                     hasXml(channel.getRendezvousQueue()))
      ) {
      holder.createProblem(channel, HighlightSeverity.WARNING, SpringIntegrationBundle
        .message("SpringIntegrationModelInspection.channel.dispatcher.with.queue.definitions"));
    }
    // Checked independently of the rule above, so a dispatcher attribute next to a queue produces
    // two warnings: one on the channel and one on the attribute.
    if (hasXml(channel.getDispatcherAttr())) {
      holder.createProblem(channel.getDispatcherAttr(), HighlightSeverity.WARNING,
                           SpringIntegrationBundle.message("SpringIntegrationModelInspection.deprecated.channel.dispatcher.attr"));
    }
  }

  /**
   * A queue may reference a message-store or a ref but not both; neither is accepted.
   */
  private static void checkQueueDefinition(@NotNull final Queue queue, final DomElementAnnotationHolder holder) {
    final boolean hasMessageStore = hasXml(queue.getMessageStore());
    final boolean hasRef = hasXml(queue.getRef());
    if (hasMoreOneElementDefined(hasMessageStore, hasRef)) {
      holder.createProblem(queue, HighlightSeverity.WARNING, SpringIntegrationBundle
        .message("SpringIntegrationModelInspection.incorrect.attribute.definitions", "message-store", "ref"));
    }
  }

  /**
   * A handler endpoint may use a ref attribute or an inner bean but not both; having neither is
   * not flagged.
   */
  private static void checkHandlerEndpointDefinition(@NotNull final HandlerEndpoint handlerEndpoint, final DomElementAnnotationHolder holder) {
    final boolean hasRef = hasXml(handlerEndpoint.getRef());
    final boolean hasInnerBean = hasXml(handlerEndpoint.getBean());
    if (hasMoreOneElementDefined(hasRef, hasInnerBean)) {
      holder.createProblem(handlerEndpoint, HighlightSeverity.WARNING, SpringIntegrationBundle
        .message("SpringIntegrationModelInspection.incorrect.ref.attributes.and.inner.bean"));
    }
  }

  private static void checkExpressionOrInnerEndpointDefinition(@NotNull final ExpressionOrInnerEndpointDefinitionAware springBean,
                                                               final DomElementAnnotationHolder holder) {
    final boolean hasExpression = hasXml(springBean.getExpression());
    final boolean hasRef = hasXml(springBean.getRef());
    final boolean hasInnerBean = hasXml(springBean.getBean());
    // && binds tighter than ||, so this reads as "none present, or more than one present": exactly
    // one of expression, ref and inner bean must be set.
    if (!hasExpression && !hasRef && !hasInnerBean || hasMoreOneElementDefined(hasExpression, hasRef, hasInnerBean)) {
      holder.createProblem(springBean, HighlightSeverity.WARNING, SpringIntegrationBundle
        .message("SpringIntegrationModelInspection.incorrect.number.of.attributes"));
    }
  }

  /**
   * Returns as soon as a second true flag is seen; e.g. (true, false, true) counts 1, then 2 at
   * the third element and returns true, while an empty or all-false array returns false.
   */
  private static boolean hasMoreOneElementDefined(final boolean... elements) {
    int counter = 0;
    for (boolean definition : elements) {
      if (definition) {
        counter++;
        if (counter > 1) return true;
      }
    }
    return false;
  }


  private static void checkMbeanServerIdentifyer(final MbeanServerIdentifyer mbeanServerRef, final DomElementAnnotationHolder holder) {
    // An explicit server attribute satisfies the requirement without searching the context.
    if (hasXml(mbeanServerRef.getServer())) return;
    // The processor is fetched before the module test but is only used once a module and the
    // MBeanServer class are both available.
    final SpringApplicationContextProcessor processor = SpringUtils.getSpringApplicationContextProcessor(mbeanServerRef);
    final String className = "javax.management.MBeanServer";
    final Module module = mbeanServerRef.getModule();
    // Without a module there is no scope for the class lookup, and nothing is reported.
    if (module != null) {
      final Project project = module.getProject();
      final JavaPsiFacade facade = JavaPsiFacade.getInstance(project);
      // The scope includes the module's dependencies and libraries, so the JDK's
      // javax.management.MBeanServer is found through the SDK.
      final PsiClass mbeanServerClass = facade.findClass(className, GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module));
      // If the class cannot be resolved, the check stays silent rather than warning.
      if (mbeanServerClass != null) {
        final List<SpringBeanPointer> beansList = processor.findBeansByEffectivePsiClassWithInheritance(mbeanServerClass);
        for (SpringBeanPointer beanPointer : beansList) {
          final CommonSpringBean bean = beanPointer.getSpringBean();
          // Only a bean named exactly "mbeanServer" among the MBeanServer-typed beans, subclasses
          // included, suppresses the warning; the first match returns.
          if ("mbeanServer".equals(bean.getBeanName())) return;
        }
        // No suitable bean was found, so the element is flagged with a quick fix that adds a
        // server definition.
        holder.createProblem(mbeanServerRef, HighlightSeverity.WARNING,
                             SpringIntegrationBundle.message("SpringIntegrationModelInspection.mbean.server.not.found"),
                             new LocalQuickFix() {

                               @NotNull
                               public String getName() {
                                 return SpringIntegrationBundle.message("create.context.mbean");
                               }

                               @NotNull
                               public String getFamilyName() {
                                 return SpringBundle.message("model.bean.quickfix.family");
                               }

                               public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
                                 // Passing false lets the element itself count as the enclosing
                                 // Beans; if no Beans element or no mbean-server child description
                                 // exists, the fix does nothing.
                                 final Beans beans = mbeanServerRef.getParentOfType(Beans.class, false);
                                 if (beans != null) {
                                   final DomCollectionChildDescription description =
                                     beans.getGenericInfo().getCollectionChildDescription("mbean-server", "Spring Context namespace key");
                                   if (description != null) {
                                     description.addValue(beans);
                                   }
                                 }
                               }
                             });
      }
    }
  }


  /**
   * Pairs a DOM bean type with its check so checkCommonBean can pick matching checks by isInstance
   * before calling checkBean.
   */
  private abstract class ValidateFunction<T> {
    private Class<T> myClazz;

    ValidateFunction(@NotNull final Class<T> clazz) {
      myClazz = clazz;
    }

    Class<T> getBeanType() {
      return myClazz;
    }

    /**
     * Called only with beans that are instances of the class given to the constructor, and reports
     * problems only through the holder.
     */
    abstract void checkBean(@NotNull final T bean, final DomElementAnnotationHolder holder);
  }

  @NotNull
  public String getDisplayName() {
    // Human-readable name taken from the integration resource bundle.
    return SpringIntegrationBundle.message("SpringIntegrationModelWarningInspection.inspection.name");
  }

  @NotNull
  @NonNls
  public String getShortName() {
    // Fixed short name that identifies the inspection in profiles and suppressions; it differs
    // from the class name.
    return "SpringIntegrationModelInspection";
  }

  @NotNull
  public HighlightDisplayLevel getDefaultLevel() {
    // Problems appear as warnings unless the user changes the level in the inspection profile.
    return HighlightDisplayLevel.WARNING;
  }
}
