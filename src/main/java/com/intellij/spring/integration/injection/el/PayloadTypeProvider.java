/*
 * Works out the fully qualified class name of the payload for an EL expression inside Spring
 * Integration XML. It climbs from the expression to its enclosing XML tag and that tag's DOM
 * element. An inbound channel adapter yields its first event type. Otherwise the datatype of the
 * input channel of the nearest channel owner is used. Every path that cannot find a class falls
 * back to java.lang.Object, so the result is never null.
 */
package com.intellij.spring.integration.injection.el;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.CommonClassNames;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.integration.model.xml.core.Channel;
import com.intellij.spring.integration.model.xml.core.InputOutputChannelOwner;
import com.intellij.spring.integration.model.xml.event.InboundChannelAdapter;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomUtil;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class PayloadTypeProvider {

  @NotNull
  static String resolvePayloadType(final PsiElement context) {
    final XmlTag xmlTag = PsiTreeUtil.getParentOfType(context, XmlTag.class);
    if (xmlTag == null) return CommonClassNames.JAVA_LANG_OBJECT;
    final DomElement domElement = DomUtil.getDomElement(xmlTag);
    if (domElement == null) return CommonClassNames.JAVA_LANG_OBJECT;

    // Only the first of the adapter's event types counts, and no event type at all gives
    // java.lang.Object.
    if (domElement instanceof InboundChannelAdapter) {
      final GenericAttributeValue<Collection<PsiClass>> eventTypes = ((InboundChannelAdapter)domElement).getEventTypes();
      final Collection<PsiClass> values = eventTypes.getValue();
      return determinePsiClassType(ContainerUtil.getFirstItem(values));
    }

    // otherwise take the datatype declared on the input channel
    final Channel channel = resolveChannel(domElement);
    if (channel != null) {
      final GenericAttributeValue<List<PsiType>> datatype = channel.getDatatype();
      // Only a datatype attribute actually written in the XML is used. When several datatypes are
      // listed, only the first one is taken. A type that is not a class, such as a primitive, ends
      // in java.lang.Object.
      if (DomUtil.hasXml(datatype)) {
        final List<PsiType> value = datatype.getValue();
        final PsiClass psiClass = PsiTypesUtil.getPsiClass(ContainerUtil.getFirstItem(value));
        return determinePsiClassType(psiClass);
      }
    }

    return CommonClassNames.JAVA_LANG_OBJECT;
  }

  @NotNull
  private static String determinePsiClassType(@Nullable final PsiClass psiClass) {
    // A null class, or a class with no qualified name such as an anonymous one, both map to
    // java.lang.Object.
    return StringUtil.notNullize(psiClass != null ? psiClass.getQualifiedName() : null, CommonClassNames.JAVA_LANG_OBJECT);
  }

  @Nullable
  private static Channel resolveChannel(final DomElement domElement) {
    // Passing false lets the element itself match, not only its ancestors, so attributes of a
    // channel owner tag resolve too.
    final InputOutputChannelOwner inputOutputChannelOwner = domElement.getParentOfType(InputOutputChannelOwner.class, false);
    if (inputOutputChannelOwner == null) return null;

    final GenericAttributeValue<SpringBeanPointer> inputChannel = inputOutputChannelOwner.getInputChannel();
    if (!DomUtil.hasXml(inputChannel)) return null;

    final SpringBeanPointer pointer = inputChannel.getValue();
    if (pointer == null) return null;
    final CommonSpringBean channelBean = pointer.getSpringBean();
    // The input channel reference can point at a bean of any other kind, and such a bean yields no
    // channel.
    if (!(channelBean instanceof Channel)) return null;

    return (Channel)channelBean;
  }
}
