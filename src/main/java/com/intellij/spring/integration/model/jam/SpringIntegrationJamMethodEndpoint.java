/*
 * Base for annotation-driven Spring Integration endpoints on methods. Each subclass owns one
 * annotation meta and two sets of channel-attribute metas, built once in static initializers
 * through registerChannelAttributes. At query time the inbound or outbound metas are looked up on
 * the annotated PsiMethod. The results come back as raw attribute elements, resolved bean
 * pointers, or plain channel names. Subclasses supply only the annotation and which attribute
 * names count as inbound or outbound.
 */
package com.intellij.spring.integration.model.jam;

import com.intellij.jam.JamElement;
import com.intellij.jam.JamService;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.annotations.JamPsiConnector;
import com.intellij.jam.annotations.JamPsiValidity;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.psi.PsiMethod;
import com.intellij.semantic.SemKey;
import com.intellij.spring.integration.model.jam.converters.MessageChannelReferenceConverter;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public abstract class SpringIntegrationJamMethodEndpoint implements JamElement, SpringIntegrationChannelOwner {

  /**
   * This is the parent key from which each concrete endpoint derives its own JAM_KEY through
   * subKey.
   */
  public static final SemKey<SpringIntegrationJamMethodEndpoint> ENDPOINT_JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("SpringIntegrationJamMethodEndpoint");

  // Registers a channel reference attribute on the annotation meta for each given name
  protected static Set<JamStringAttributeMeta.Single<SpringBeanPointer>> registerChannelAttributes(@NotNull JamAnnotationMeta meta, String... names) {
    // Every name gets its own single-string attribute meta with a fresh channel-reference
    // converter, and that meta is added to the given annotation meta as a side effect. The
    // returned set holds those same meta objects, which is what getChannelAttributes later passes
    // to getAttribute. Passing no names returns an empty set and leaves the meta unchanged.
    Set<JamStringAttributeMeta.Single<SpringBeanPointer>> result = new HashSet<>(names.length);
    for (String name : names) {
      JamStringAttributeMeta.Single<SpringBeanPointer> attributeMeta = JamAttributeMeta.singleString(name, new MessageChannelReferenceConverter());
      meta.addAttribute(attributeMeta);
      result.add(attributeMeta);
    }
    return result;
  }

  @NotNull
  @JamPsiConnector
  public abstract PsiMethod getPsiElement();

  @JamPsiValidity
  public abstract boolean isPsiValid();

  public List<JamStringAttributeElement<SpringBeanPointer>> getChannelAttributes() {
    // Outbound attributes come first, then inbound. A subclass overriding neither getter gets an
    // empty list.
    List<JamStringAttributeElement<SpringBeanPointer>> result = ContainerUtil.newArrayList();
    result.addAll(getChannelAttributes(getOutboundChannelAttributes()));
    result.addAll(getChannelAttributes(getInboundChannelAttributes()));
    return result;
  }

  /**
   * By default there are no channel attributes, so the channel getters return empty sets unless a
   * subclass overrides this and its inbound counterpart.
   */
  public Set<JamStringAttributeMeta.Single<SpringBeanPointer>> getOutboundChannelAttributes() {
    return Collections.emptySet();
  }

  public Set<JamStringAttributeMeta.Single<SpringBeanPointer>> getInboundChannelAttributes() {
    return Collections.emptySet();
  }

  @Override
  @NotNull
  public Set<SpringBeanPointer> getInboundChannels() {
    return getChannelBeanPointers(getInboundChannelAttributes());
  }

  public Set<String> getInboundChannelNames() {
    return getChannelAttributeValues(getInboundChannelAttributes());
  }

  @Override
  @NotNull
  public Set<SpringBeanPointer> getOutboundChannels() {
    return getChannelBeanPointers(getOutboundChannelAttributes());
  }

  @NotNull
  public Set<String> getOutboundChannelNames() {
    return getChannelAttributeValues(getOutboundChannelAttributes());
  }

  @NotNull
  protected List<JamStringAttributeElement<SpringBeanPointer>> getChannelAttributes(Set<? extends JamStringAttributeMeta.Single<SpringBeanPointer>> meta) {
    // Each meta is read from the annotation on this endpoint's method. Metas for which
    // getAttribute returns null are dropped instead of being passed on as null.
    return ContainerUtil.mapNotNull(meta,
                                    attrMeta -> getAnnotationMeta().getAttribute(getPsiElement(), attrMeta));
  }

  protected abstract JamAnnotationMeta getAnnotationMeta();

  @NotNull
  protected Set<SpringBeanPointer> getChannelBeanPointers(@NotNull Set<? extends JamStringAttributeMeta.Single<SpringBeanPointer>> attributes) {
    // Each element's value is the bean pointer produced through the channel converter. Null values
    // are filtered out. Collecting into a set means two attributes that yield the same pointer
    // appear once.
    return getChannelAttributes(attributes)
      .stream()
      .map(jamElement -> jamElement.getValue())
      .filter(Objects::nonNull)
      .collect(Collectors.toSet());
  }

  @NotNull
  protected Set<String> getChannelAttributeValues(@NotNull Set<? extends JamStringAttributeMeta.Single<SpringBeanPointer>> attributes) {
    // This variant keeps the attribute text instead of resolving it. For example,
    // inputChannel="in" contributes "in" to the result. Null strings are dropped, and equal names
    // from different attributes collapse into one entry.
    return getChannelAttributes(attributes)
      .stream()
      .map(jamElement -> jamElement.getStringValue())
      .filter(Objects::nonNull)
      .collect(Collectors.toSet());
  }
}
