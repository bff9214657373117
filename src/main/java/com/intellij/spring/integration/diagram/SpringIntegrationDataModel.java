/*
 * Builds the nodes and message-flow edges of a Spring Integration diagram for the element it was
 * opened on. refreshDataModel rebuilds everything: it collects the module's message channels,
 * walks each endpoint DOM bean in the processing model, and scans that endpoint's XML attributes
 * for references to those channels. Each reference yields a channel node and an edge whose
 * direction depends on the attribute name and on the kind of element holding it. Nodes and edges
 * live in two sets shared by these steps, and a user-data flag on each node stops an endpoint from
 * being scanned twice in one refresh.
 */
package com.intellij.spring.integration.diagram;

import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.DiagramEdge;
import com.intellij.diagram.DiagramNode;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.integration.util.SpringIntegrationUtil;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.beans.SpringBean;
import com.intellij.spring.perspectives.diagrams.beans.SpringElementWrapper;
import com.intellij.spring.perspectives.diagrams.edges.MessageFlowEdge;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomElementVisitor;
import com.intellij.util.xml.DomManager;
import com.intellij.util.xml.DomUtil;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.GenericDomValue;

import icons.SpringIntegrationIcons;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringIntegrationDataModel extends DiagramDataModel<SpringElementWrapper> {

  /**
   * Marker stored as user data on a node once its dependencies have been scanned; refresh clears
   * the node set and creates new nodes, so the flag starts absent each time.
   */
  private static final Key<Boolean> PROCESSED_KEY = Key.create("PROCESSED_KEY");

  /**
   * Attribute names whose channel feeds messages into the element carrying them, so the edge runs
   * from the channel to that element.
   */
  private static final HashSet<String> INBOUND_CHANNELS = new HashSet<String>(Arrays.asList("input-channel", "default-reply-channel", "reply-channel"));
  /**
   * Attribute names whose channel receives messages from the element, so the edge runs from the
   * element to the channel.
   */
  private static final HashSet<String> OUTBOUND_CHANNELS = new HashSet<String>(Arrays.asList("default-output-channel", "output-channel", "default-request-channel", "request-channel", "default-publisher-channel", "default-channel"));
  /**
   * Side channels such as error or discard channels; their edges run outward like
   * OUTBOUND_CHANNELS and also receive the attribute name.
   */
  private static final HashSet<String> NON_STANDARD_OUTBOUND_CHANNELS = new HashSet<String>(Arrays.asList("error-channel", "discard-channel", "return-channel", "on-success-result-channel", "on-failure-result-channel", "confirm-ack-channel", "confirm-nack-channel"));

  /**
   * The generic attribute name; it counts as outbound on a router mapping or recipient child and
   * on an inbound adapter, and as inbound on an outbound adapter.
   */
  private static final String CHANNEL = "channel";
  private static final HashSet<String> ROUTER_OUTBOUND_CHANNEL_PARENTS = new HashSet<String>(Arrays.asList("mapping", "recipient"));

  /**
   * On an outbound gateway these two names are read against the sets above: request-channel is
   * inbound and reply-channel is outbound.
   */
  private static final String OUTBOUND_GATEWAY_INBOUND = "request-channel";
  private static final String OUTBOUND_GATEWAY_OUTBOUND = "reply-channel";

  private final SpringElementWrapper myElement;
  private final Collection<DiagramNode<SpringElementWrapper>> myNodes = new HashSet<DiagramNode<SpringElementWrapper>>();
  private final Collection<DiagramEdge<SpringElementWrapper>> myEdges = new HashSet<DiagramEdge<SpringElementWrapper>>();

  /**
   * Channels of the module, refilled on each refresh; an attribute value counts as a channel
   * reference only if its pointer is in this set.
   */
  private final Collection<SpringBeanPointer> messageChannels = new HashSet<SpringBeanPointer>();

  public SpringIntegrationDataModel(Project project, SpringIntegrationDiagramProvider provider, final SpringElementWrapper element) {
    super(project, provider);
    myElement = element;
  }

  @NotNull
  @Override
  public Collection<? extends DiagramNode<SpringElementWrapper>> getNodes() {
    return myNodes;
  }

  @NotNull
  @Override
  public Collection<? extends DiagramEdge<SpringElementWrapper>> getEdges() {
    return myEdges;
  }

  @Override
  @NotNull
  public String getNodeName(final DiagramNode<SpringElementWrapper> n) {
    // For nodes built from bean pointers in this model the wrapper returns empty text, so these
    // names are empty.
    return n.getIdentifyingElement().getName();
  }

  @Override
  @Nullable
  public DiagramNode<SpringElementWrapper> addElement(final SpringElementWrapper element) {
    final SpringIntegrationNode node = new SpringIntegrationNode(element, getProvider());
    myNodes.add(node);
    return node;
  }

  @Override
  public void refreshDataModel() {

    // Cleared before the checks below, so a missing module, dumb mode while indexes are built, or
    // an absent model leaves an empty diagram rather than stale content.
    myEdges.clear();
    myNodes.clear();

    final Module module = myElement.getModule();
    final Project project = getProject();

    if (module == null || DumbService.isDumb(project)) return;

    final CommonSpringModel myApplicationModel = myElement.getProcessingSpringModel(false);
    if (myApplicationModel == null) {
      return;
    }

    // Refilled before scanning so channel lookups match the module's current channels.
    messageChannels.clear();
    messageChannels.addAll(SpringIntegrationUtil.getMessageChannels(module));

    // Only endpoint beans start a scan; in this loop a channel gets a node only when some endpoint
    // references it.
    for (SpringBeanPointer pointer : myApplicationModel.getAllDomBeans()) {
      if (isIntegrationBeanPointer(pointer)) {
        final DiagramNode<SpringElementWrapper> sourceNode = getOrCreateElement(pointer);
        if (sourceNode != null) {
          processDependencies(pointer, sourceNode);
        }
      }
    }

  }

  private static boolean isIntegrationBeanPointer(@NotNull final SpringBeanPointer pointer) {
    return pointer.getSpringBean() instanceof EndpointDomBean;
  }

  /**
   * The node is marked before scanning, so reaching the same endpoint again within one refresh
   * does nothing.
   */
  protected void processDependencies(@NotNull final SpringBeanPointer pointer, @NotNull final DiagramNode<SpringElementWrapper> node) {

    if (isProcessed(node)) return;
    setProcessed(node);

    final CommonSpringBean springBean = pointer.getSpringBean();

    if (springBean instanceof EndpointDomBean) {
      addPointedDependencies(node, springBean);
    }

  }

  /**
   * Runs only for a DOM bean that is not a plain SpringBean, that is, one defined by a custom
   * namespace tag. A visitor walks its children: each attribute backed by XML whose value resolves
   * to one of the module's channels gets a channel node and an edge, and every other element is
   * descended into, so nested tags such as router mappings are reached.
   */
  private void addPointedDependencies(final DiagramNode<SpringElementWrapper> sourceNode, final CommonSpringBean springBean) {
    if (isCustomSchemaBean(springBean)) {
      ((DomSpringBean)springBean).acceptChildren(new DomElementVisitor() {
        public void visitDomElement(DomElement element) {
          // DomUtil.hasXml leaves out attributes the schema defines but the file does not write.
          if (element instanceof GenericAttributeValue && DomUtil.hasXml(element)) {
            Object pointer = ((GenericDomValue)element).getValue();
            // Values resolving to anything other than a channel pointer in messageChannels produce
            // no node or edge.
            if (pointer instanceof SpringBeanPointer && messageChannels.contains(pointer)) {
              final SpringBeanPointer messageChannelPointer = (SpringBeanPointer)pointer;
              final DiagramNode<SpringElementWrapper> target = getOrCreateElement(messageChannelPointer);
              if (target != null) {
                addEdge(createIntegrationEdge(sourceNode, target, (GenericAttributeValue)element));
              }

            }
          } else {
            final List<DomElement> children = DomUtil.getDefinedChildren(element, true, true);
            for (DomElement child : children) {
              child.accept(this);
            }
          }
        }
      });
    }

  }

  /**
   * createIntegrationEdge returns null when the attribute value has no XML attribute behind it;
   * such edges are dropped.
   */
  private void addEdge(@Nullable final DiagramEdge<SpringElementWrapper> edge) {
    if (edge == null) return;
    if (!myEdges.contains(edge)) {
      myEdges.add(edge);
    }
  }

  /**
   * targetNode is the channel. Inbound names give channel to endpoint, outbound names endpoint to
   * channel, side channels endpoint to channel plus the attribute name, and any other name
   * endpoint to channel plus the name and a true flag. Example: on an outbound gateway,
   * reply-channel is in INBOUND_CHANNELS, yet isInboundChannel returns false for it there and
   * isOutBoundChannel returns true, so the edge runs gateway to channel.
   */
  private static DiagramEdge<SpringElementWrapper> createIntegrationEdge(final DiagramNode<SpringElementWrapper> sourceNode,
                                                           final DiagramNode<SpringElementWrapper> targetNode,
                                                           final GenericAttributeValue identifyingAttributeValue) {

    final XmlAttribute xmlAttribute = identifyingAttributeValue.getXmlAttribute();
    if (xmlAttribute == null) return null;

    final String attributeName = xmlAttribute.getName();

    if (isInboundChannel(identifyingAttributeValue, attributeName)) {
        return new MessageFlowEdge(targetNode,
                                   sourceNode,
                                   identifyingAttributeValue.getXmlElement());
      } else if (isOutBoundChannel(identifyingAttributeValue, attributeName)) {
        return new MessageFlowEdge(sourceNode,
                                   targetNode,
                                   identifyingAttributeValue.getXmlElement());
      } else if(isNonStandardOutBoundChannel(attributeName)){
      return new MessageFlowEdge(sourceNode,
                                 targetNode,
                                 identifyingAttributeValue.getXmlElement(), attributeName);
    }
    else {
      return new MessageFlowEdge(sourceNode,
                                 targetNode,
                                 identifyingAttributeValue.getXmlElement(), attributeName, true);
    }
  }

  private static boolean isNonStandardOutBoundChannel(final String attributeName) {
    return NON_STANDARD_OUTBOUND_CHANNELS.contains(attributeName);
  }

  /**
   * The holder's kind is recognised by comparing its presentation icon with the diagram icons. The
   * gateway test runs first because request-channel would otherwise match OUTBOUND_CHANNELS; other
   * names on a gateway fall through to the general rule. Example: channel on a router's mapping
   * child is outbound because the parent's XML name is mapping.
   */
  private static boolean isOutBoundChannel(final GenericAttributeValue identifyingAttributeValue, final String attributeName) {
    final DomElement parent = identifyingAttributeValue.getParent();

    if (SpringIntegrationIcons.Diagram.OutboundGateway.equals(parent.getPresentation().getIcon())) {
      if (OUTBOUND_GATEWAY_INBOUND.equals(attributeName)) {
        return false;
      }
      else if (OUTBOUND_GATEWAY_OUTBOUND.equals(attributeName)) {
        return true;
      }
    }

    boolean inboundAdapter = SpringIntegrationIcons.Diagram.InboundAdapter.equals(parent.getPresentation().getIcon());
    boolean outboundRouter = ROUTER_OUTBOUND_CHANNEL_PARENTS.contains(parent.getXmlElementName());

    return OUTBOUND_CHANNELS.contains(attributeName) ||
           (CHANNEL.equals(attributeName) && (outboundRouter || inboundAdapter));
  }

  /**
   * Example: channel on an outbound adapter is inbound, so the edge runs from that channel into
   * the adapter.
   */
  private static boolean isInboundChannel(final GenericAttributeValue identifyingAttributeValue, final String attributeName) {
    final DomElement parent = identifyingAttributeValue.getParent();

    if (SpringIntegrationIcons.Diagram.OutboundGateway.equals(parent.getPresentation().getIcon())) {
      if (OUTBOUND_GATEWAY_INBOUND.equals(attributeName)) {
        return true;
      }
      else if (OUTBOUND_GATEWAY_OUTBOUND.equals(attributeName)) {
        return false;
      }
    }

    boolean outboundAdapter = SpringIntegrationIcons.Diagram.OutboundAdapter.equals(parent.getPresentation().getIcon());

    return INBOUND_CHANNELS.contains(attributeName) || (CHANNEL.equals(attributeName) && outboundAdapter);
  }

  private static boolean isCustomSchemaBean(final CommonSpringBean springBean) {
    return springBean instanceof DomSpringBean && !(springBean instanceof SpringBean);
  }

  private static void setProcessed(@NotNull final DiagramNode<SpringElementWrapper> targetNode) {
    targetNode.putUserData(PROCESSED_KEY, true);
  }

  /**
   * An absent flag counts as not processed.
   */
  protected boolean isProcessed(@NotNull final DiagramNode<SpringElementWrapper> targetNode) {
    final Boolean isProcessed = targetNode.getUserData(PROCESSED_KEY);
    return isProcessed != null && isProcessed;
  }

  @Nullable
  public DiagramNode<SpringElementWrapper> getOrCreateElement(final SpringBeanPointer beanPointer) {
    DiagramNode<SpringElementWrapper> target = getNode(beanPointer);
    if (target == null) {
      target = addNode(beanPointer);
    }
    return target;
  }

  @Nullable
  private DiagramNode<SpringElementWrapper> getNode(@NotNull final SpringBeanPointer bean) {
    for (DiagramNode<SpringElementWrapper> node : myNodes) {
      if (bean.equals(node.getIdentifyingElement().getWrapped())) return node;
    }
    return null;
  }

  @Nullable
  public DiagramNode<SpringElementWrapper> addNode(final SpringBeanPointer element) {
    // Wrapping gives the node the integration icon rules and empty name text.
    return element == null ? null : addNode(SpringIntegrationBeanPointerWrapper.create(element));
  }

  @Nullable
  private DiagramNode<SpringElementWrapper> addNode(SpringElementWrapper beanPointerWrapper) {
    final SpringIntegrationNode node = new SpringIntegrationNode(beanPointerWrapper, getProvider());
    // Whether an equal node already exists depends on SpringIntegrationNode's equality; the new
    // instance is returned either way.
    if (!myNodes.contains(node)) {
      myNodes.add(node);
    }
    return node;
  }

  @Override
  @NotNull
  public ModificationTracker getModificationTracker() {
    // The DOM manager serves as the tracker, so modifications of the DOM model count as changes to
    // this diagram's data.
    final DomManager domManager = DomManager.getDomManager(getProject());
    return domManager;
  }

  @Override
  public void dispose() {

  }

}
