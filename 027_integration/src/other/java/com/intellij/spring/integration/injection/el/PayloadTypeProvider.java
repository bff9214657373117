/*
 * Works out the fully qualified class name to use as the type of the EL payload variable.
 * resolvePayloadType looks at the DOM element around the injected text: an inbound channel adapter
 * contributes its first event type, and other elements go through resolveChannel to the input
 * channel bean of the nearest channel owner and take that channel's first declared datatype.
 * determinePsiClassType turns a class into its qualified name, and every missing step falls back
 * to java.lang.Object, so callers always get a non-null name.
 */
package com.intellij.spring.integration.injection.el;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.CommonClassNames;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiTypesUtil;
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
    static String resolvePayloadType(PsiElement context) {
        // The context is the attribute value, so its parent, the attribute, is what maps into the
        // DOM model; a value outside any DOM model yields Object.
        final DomElement domElement = DomUtil.getDomElement(context.getParent());
        if (domElement == null) return CommonClassNames.JAVA_LANG_OBJECT;

        if (domElement instanceof InboundChannelAdapter) {
            final Collection<PsiClass> eventTypes = ((InboundChannelAdapter)domElement).getEventTypes().getValue();
            // Only the first event type counts; with none listed, getFirstItem gives null and the
            // result is Object.
            return determinePsiClassType(ContainerUtil.getFirstItem(eventTypes));
        }

        final Channel channel = resolveChannel(domElement);
        if (channel != null) {
            final GenericAttributeValue<List<PsiType>> datatype = channel.getDatatype();
            // hasXml requires the datatype attribute to be written in the XML; without it the code
            // falls through to Object. If two types are listed, only the first is used, and a type
            // with no class behind it (a primitive, or one that doesn't resolve) also ends as
            // Object.
            if (DomUtil.hasXml(datatype)) {
                final PsiType type = ContainerUtil.getFirstItem(datatype.getValue());
                final PsiClass dataTypePsiClass = PsiTypesUtil.getPsiClass(type);
                return determinePsiClassType(dataTypePsiClass);
            }
        }

        return CommonClassNames.JAVA_LANG_OBJECT;
    }

    @NotNull
    private static String determinePsiClassType(@Nullable final PsiClass psiClass) {
        // Anonymous and local classes have no qualified name, and notNullize maps that null to
        // Object as well.
        return StringUtil.notNullize(psiClass != null ? psiClass.getQualifiedName() : null, CommonClassNames.JAVA_LANG_OBJECT);
    }

    @Nullable
    private static Channel resolveChannel(final DomElement domElement) {

        // Non-strict lookup starts at this element itself. The input-channel attribute of the nearest
        // enclosing owner is followed. Null results unless that attribute is written and resolves
        // to a Channel bean.
        final InputOutputChannelOwner inputOutputChannelOwner = domElement.getParentOfType(InputOutputChannelOwner.class, false);
        if (inputOutputChannelOwner == null) return null;

        final GenericAttributeValue<SpringBeanPointer> inputChannel = inputOutputChannelOwner.getInputChannel();
        if (!DomUtil.hasXml(inputChannel)) return null;

        final SpringBeanPointer inputChannelPointer = inputChannel.getValue();
        if (inputChannelPointer == null) return null;

        final CommonSpringBean channelBean = inputChannelPointer.getSpringBean();
        if (!(channelBean instanceof Channel)) return null;

        return (Channel)channelBean;
    }
}
