/*
 * Adds implicit MessageChannel beans to a local XML Spring model. Each element that owns input and
 * output channels and has a non-empty input-channel attribute yields one bean, named by that
 * attribute's raw text. The provider applies only to modules where the MessageChannel class can be
 * found. Any other model kind, or a model without a root file, yields an empty set.
 */
package com.intellij.spring.integration.model;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.contexts.model.LocalXmlModel;
import com.intellij.spring.integration.model.xml.core.InputOutputChannelOwner;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.SpringImplicitBeansProviderBase;
import com.intellij.spring.model.jam.stereotype.CustomSpringComponent;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.containers.hash.HashSet;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomUtil;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SpringIntegrationInputChannelBeansProvider extends SpringImplicitBeansProviderBase {

  protected boolean accepts(@NotNull final CommonSpringModel commonModel, @NotNull final Module module) {
    return findClass(module, "org.springframework.integration.MessageChannel") != null;
  }

  @NotNull
  protected String getProviderName() {
    return "Spring Integration";
  }

  protected Collection<CustomSpringComponent> getImplicitBeans(@NotNull final CommonSpringModel model, @NotNull final Module module) {
    if (!(model instanceof LocalXmlModel)) {
      return Collections.emptySet();
    }

    final LocalXmlModel xmlModel = (LocalXmlModel)model;
    final DomFileElement<Beans> root = xmlModel.getRoot();
    if (root == null) {
      return Collections.emptySet();
    }

    final Beans beans = root.getRootElement();
    final List<InputOutputChannelOwner> definedChildrenOfType = DomUtil.getDefinedChildrenOfType
      (beans, InputOutputChannelOwner.class, true, false);
    // The set is sized to the number of owners, which is an upper bound because owners without an
    // input channel are skipped.
    final Set<CustomSpringComponent> implicitBeans = new HashSet<CustomSpringComponent>(definedChildrenOfType.size());
    for (InputOutputChannelOwner inputOutputChannelOwner : definedChildrenOfType) {
      final GenericAttributeValue<SpringBeanPointer> inputChannel = inputOutputChannelOwner.getInputChannel();
      // Skips owners where the attribute is absent from the XML or written empty, so
      // input-channel="" produces no bean. Because the raw text is used, the name is taken exactly
      // as written, whether or not it resolves to an existing channel.
      if (!DomUtil.hasXml(inputChannel) || StringUtil.isEmpty(inputChannel.getRawText())) continue;

      addImplicitBean(implicitBeans, module, "org.springframework.integration.MessageChannel", inputChannel.getRawText());
    }
    return implicitBeans;
  }
}
