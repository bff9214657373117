/*
 * Links a header name written in an XML value to a shared fake header element and offers header
 * names from the module for completion. resolve asks the module's header factory for the element
 * with that name, so references with the same name in a module land on one object while the
 * calling file is unchanged. getVariants gathers names from gateway, inbound adapter, chain and
 * header enricher elements of the XML Spring models and from the JAM header list, and merges them
 * in one set.
 */
package com.intellij.spring.integration.model.xml.fake;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.spring.SpringManager;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.contexts.model.XmlSpringModel;
import com.intellij.spring.integration.model.jam.SpringIntegrationJamHeader;
import com.intellij.spring.integration.model.xml.core.Chain;
import com.intellij.spring.integration.model.xml.core.Gateway;
import com.intellij.spring.integration.model.xml.core.GatewayMethod;
import com.intellij.spring.integration.model.xml.core.Header;
import com.intellij.spring.integration.model.xml.core.HeaderEnricherType;
import com.intellij.spring.integration.model.xml.core.HeaderSubElement;
import com.intellij.spring.integration.model.xml.core.HeaderValueRouterType;
import com.intellij.spring.integration.model.xml.core.InboundChannelAdapter;
import com.intellij.spring.integration.model.xml.core.UserDefinedHeader;
import com.intellij.spring.integration.util.SpringIntegrationJamUtil;
import com.intellij.spring.model.SpringUtils;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.ArrayUtil;
import com.intellij.util.Function;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.HashSet;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomUtil;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SpringIntegrationHeaderPsiReference extends PsiReferenceBase<PsiElement> {
  private final String myHeaderName;
  private final Module myModule;

  public SpringIntegrationHeaderPsiReference(@NotNull final PsiElement element, @NotNull final TextRange range, @NotNull final Module module) {
    super(element, range);
    // The name is the slice of the element's text under the range; e.g. text "abc" with quotes and
    // range 1..4 gives abc.
    myHeaderName = range.substring(element.getText());
    myModule = module;
  }

  public SpringIntegrationHeaderPsiReference(@NotNull final PsiElement element,
                                             @NotNull final String roleName,
                                             @NotNull final Module module) {
    // The range starts at the first occurrence of the name in the element's text; e.g. text "in"
    // with quotes and name in gives offset 1, length 2.
    super(element, TextRange.from(element.getText().indexOf(roleName), roleName.length()));
    myHeaderName = roleName;
    myModule = module;
  }

  public PsiElement resolve() {
    // A blank name leaves the reference unresolved instead of creating a header element for it.
    if (StringUtil.isEmptyOrSpaces(myHeaderName)) return null;

    // The reference's own file is passed so the factory can drop its cache when that file has
    // changed since it last created a header for it.
    return SpringIntegrationHeadersFactory.getInstance(myModule).getOrCreateHeader(myHeaderName, getElement().getContainingFile());
  }

  /**
   * Soft, so the platform does not report this reference as an error when it does not resolve, as
   * with a blank name.
   */
  public boolean isSoft() {
    return true;
  }

  @NotNull
  public Object[] getVariants() {
    // A set, so a name declared in several elements, or in both XML and JAM, appears once in
    // completion.
    final Set<String> headers = new HashSet<String>();

    addDomConfiguredHeaders(headers);
    addJamHeaders(headers);

    return ArrayUtil.toObjectArray(headers);
  }

  private void addJamHeaders(Set<String> headers) {
    final List<SpringIntegrationJamHeader> jamHeaders = SpringIntegrationJamUtil.getJamHeaders(myModule);
    // mapNotNull drops any JAM header whose name is null.
    headers.addAll(ContainerUtil.mapNotNull(jamHeaders, new Function<SpringIntegrationJamHeader, String>() {
      @Override
      public String fun(final SpringIntegrationJamHeader springIntegrationHeader) {
        return springIntegrationHeader.getName();
      }
    }));
  }

  private void addDomConfiguredHeaders(@NotNull final Set<String> headers) {
    final SpringManager manager = SpringManager.getInstance(myModule.getProject());
    // Every Spring model of the module is scanned, but only the XML ones are read below.
    final Set<SpringModel> models = manager.getAllModels(myModule);
    for (SpringModel springModel : models) {
      if (springModel instanceof XmlSpringModel) {
        // The double cast only retypes the local roots as bean-file elements; each is then read
        // through its root beans element.
        final Set<DomFileElement<Beans>> rootElements = (Set<DomFileElement<Beans>>)(Set)SpringUtils.getLocalModelsRoots((XmlSpringModel)springModel);
        for (DomFileElement<Beans> beansFileElement : rootElements) {
          final Beans beans = beansFileElement.getRootElement();

          // Add headers from Gateways
          final List<Gateway> gateways = DomUtil.getChildrenOfType(beans, Gateway.class);
          // Gateway headers are declared per method, so each method's header list is walked.
          for (final Gateway gateway : gateways) {
            for (final GatewayMethod gatewayMethod : gateway.getMethods()) {
              for (final Header header : gatewayMethod.getHeaders()) {
                ContainerUtil.addIfNotNull(headers, header.getName().getStringValue());
              }
            }
          }

          // Add headers from Inbound Channel Adapters
          final List<InboundChannelAdapter> inboundChannelAdapters = DomUtil.getChildrenOfType(beans, InboundChannelAdapter.class);
          for (final InboundChannelAdapter inboundChannelAdapter : inboundChannelAdapters) {
            // getStringValue gives null for an unset name attribute, and addIfNotNull skips it.
            for (final HeaderSubElement headerSubElement : inboundChannelAdapter.getHeaders()) {
              ContainerUtil.addIfNotNull(headers, headerSubElement.getName().getStringValue());
            }
          }

          // Add headers from Chains
          final List<Chain> chains = DomUtil.getChildrenOfType(beans, Chain.class);
          for (final Chain chain : chains) {
            // A header value router inside a chain names its header through a header-name
            // attribute rather than header children.
            for (final HeaderValueRouterType headerValueRouterType : chain.getHeaderValueRouters()) {
              ContainerUtil.addIfNotNull(headers, headerValueRouterType.getHeaderName().getStringValue());
            }

            for (final HeaderEnricherType headerEnricherType : chain.getHeaderEnrichers()) {
              for (final UserDefinedHeader userDefinedHeader : headerEnricherType.getHeaders()) {
                ContainerUtil.addIfNotNull(headers, userDefinedHeader.getName().getStringValue());
              }
            }
          }

          // Add headers from Header Enrichers
          final List<HeaderEnricherType> headerEnricherTypes = DomUtil.getChildrenOfType(beans, HeaderEnricherType.class);
          // Only header enrichers that are direct children of beans are found here; those nested
          // in chains were collected above.
          for (final HeaderEnricherType headerEnricherType : headerEnricherTypes) {
            for (final UserDefinedHeader userDefinedHeader : headerEnricherType.getHeaders()) {
              ContainerUtil.addIfNotNull(headers, userDefinedHeader.getName().getStringValue());
            }
          }

        }
      }
    }
  }
}
