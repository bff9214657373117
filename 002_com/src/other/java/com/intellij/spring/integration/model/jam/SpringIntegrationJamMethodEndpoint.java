/*
 * Base for JAM elements tied to an annotated PsiMethod whose annotation may name message channels.
 * While building their annotation meta, subclasses call registerChannelAttributes to add one
 * single-string attribute per name. Each attribute resolves its value to a Spring bean through
 * MessageChannelReferenceConverter. Subclasses may override getChannelAttributes to expose their
 * channel attribute elements.
 */
package com.intellij.spring.integration.model.jam;

import com.intellij.jam.JamElement;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.annotations.JamPsiConnector;
import com.intellij.jam.annotations.JamPsiValidity;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.psi.PsiMethod;
import com.intellij.spring.integration.model.jam.converters.MessageChannelReferenceConverter;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.util.containers.HashSet;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public abstract class SpringIntegrationJamMethodEndpoint implements JamElement {
  @NotNull
  @JamPsiConnector
  public abstract PsiMethod getPsiElement();

  @JamPsiValidity
  public abstract boolean isPsiValid();

  /**
   * By default there are no channel attributes, so this returns an immutable empty list.
   * Subclasses that register channel attributes override it.
   */
  public List<JamStringAttributeElement<SpringBeanPointer>> getChannelAttributes() {
    return Collections.emptyList();
  }

  protected static Set<JamStringAttributeMeta.Single<SpringBeanPointer>> registerChannelAttributes(@NotNull JamAnnotationMeta meta,
                                                                                                   String... attributeNames) {
    final Set<JamStringAttributeMeta.Single<SpringBeanPointer>> attributes = new HashSet<JamStringAttributeMeta.Single<SpringBeanPointer>>(
      attributeNames.length);
    for (String attributeName : attributeNames) {
      final JamStringAttributeMeta.Single<SpringBeanPointer> attributeMeta =
        JamAttributeMeta.singleString(attributeName, new MessageChannelReferenceConverter());
      // Each meta is both added to the annotation meta and returned in the set, so the caller can
      // keep the same instances to read attribute values later.
      meta.addAttribute(attributeMeta);
      attributes.add(attributeMeta);
    }
    return attributes;
  }
}
