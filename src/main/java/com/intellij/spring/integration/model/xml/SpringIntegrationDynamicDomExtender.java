/*
 * Lets tags nested inside chain elements and inside expression-or-inner-endpoint elements be read
 * as DOM children even when the static model does not declare them. Both nested extenders delegate
 * to register. For each sub-tag that has no DOM element yet, register looks for a root-level
 * collection child description with the same local name. It registers that description as a
 * collection extension when the sub-tag's namespace is allowed for the description's namespace
 * key.
 */
package com.intellij.spring.integration.model.xml;

import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.integration.model.xml.core.Chain;
import com.intellij.spring.integration.model.xml.core.ExpressionOrInnerEndpointDefinitionAware;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomFileDescription;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;
import com.intellij.util.xml.DomUtil;
import com.intellij.util.xml.reflect.DomCollectionChildDescription;
import com.intellij.util.xml.reflect.DomExtender;
import com.intellij.util.xml.reflect.DomExtensionsRegistrar;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpringIntegrationDynamicDomExtender {

  public static class _Chain extends DomExtender<Chain> {
    public void registerExtensions(@NotNull final Chain domElement, @NotNull final DomExtensionsRegistrar registrar) {
      register(domElement, registrar);
    }
  }

  public static class _ExpressionOrInnerEndpointDefinitionAware extends DomExtender<ExpressionOrInnerEndpointDefinitionAware> {
    public void registerExtensions(@NotNull final ExpressionOrInnerEndpointDefinitionAware domElement, @NotNull final DomExtensionsRegistrar registrar) {
      register(domElement, registrar);
    }
  }

  // Registers root-level collection children for unresolved sub-tags whose namespace is allowed for the child's namespace key.
  private static void register(final DomElement domElement, final DomExtensionsRegistrar registrar) {
    final XmlTag[] subTags = domElement.getXmlTag().getSubTags();
    // An element with no sub-tags returns before the file element and root descriptions are looked
    // up.
    if (subTags.length == 0) return;

    final DomFileElement<DomElement> fileElement = DomUtil.getFileElement(domElement);
    // The root's collection descriptions are computed only when the first unresolved sub-tag needs
    // them, then reused for every later sub-tag.
    final NotNullLazyValue<List<? extends DomCollectionChildDescription>> descriptionList = new NotNullLazyValue<List<? extends DomCollectionChildDescription>>() {
      @NotNull
      protected List<? extends DomCollectionChildDescription> compute() {
        return fileElement.getRootElement().getGenericInfo().getCollectionChildrenDescriptions();
      }
    };
    final DomFileDescription<DomElement> description = fileElement.getFileDescription();
    final DomManager domManager = DomManager.getDomManager(fileElement.getFile().getProject());
    for (XmlTag subTag : subTags) {
      // Sub-tags that already map to a DOM element are skipped, so only unknown tags can receive
      // an extension.
      if (domManager.getDomElement(subTag) != null) continue;

      final String localName = subTag.getLocalName();
      for (DomCollectionChildDescription childDescription : descriptionList.getValue()) {
        final String xmlElementName = childDescription.getXmlElementName();
        if (localName.equals(xmlElementName)) {
          final String namespaceKey = childDescription.getXmlName().getNamespaceKey();
          // A description without a namespace key cannot be checked against allowed namespaces, so
          // the search moves on to the next description.
          if (namespaceKey == null) continue;
          final List<String> namespaces =
            description.getAllowedNamespaces(namespaceKey, fileElement.getFile());
          final String namespace = subTag.getNamespace();
          if (namespaces.contains(namespace)) {
            registrar.registerCollectionChildrenExtension(childDescription.getXmlName(), childDescription.getType());
            // Stops at the first matching description, so each sub-tag registers at most one
            // extension. A tag named like a root child but in a disallowed namespace registers
            // nothing.
            break;
          }
        }
      }
    }
  }
}
