/*
 * Builds references inside a Java string literal holding a slash-separated XPath such as
 * tns:order/tns:item, so each part can be navigated and completed. The literal is split at '/' and
 * each segment again at ':', giving a prefix reference at index 0 and value references after it.
 * Prefix references are checked against the module's configured namespace prefixes for
 * getNamespace(). Value references walk XSD element declarations as a chain: the first starts from
 * the root element named by getLocalPart() in getNamespaceFile(), and each later one starts from
 * the tag the previous value reference resolves to.
 */
package com.intellij.spring.ws.jam;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLiteral;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.util.ReferenceSetBase;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.ws.util.SpringWebServiceJamUtil;
import com.intellij.spring.ws.util.XsdUtil;
import com.intellij.util.ArrayUtil;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SpringWebServiceXPathReferenceSet extends ReferenceSetBase<PsiReference> {

  public SpringWebServiceXPathReferenceSet(@NotNull final PsiLiteral element) {
    // The literal's value offset keeps every segment range relative to the whole element, quotes
    // included, which is why getText takes substrings of the full element text.
    super(ElementManipulators.getValueText(element), element, ElementManipulators.getOffsetInElement(element), '/');
  }

  protected List<PsiReference> createReferences(final TextRange range, final int prefixWithValueIndex) {
    final PsiElement element = getElement();
    final String string = getText(range, element);
    // each path segment is split at ':' into a namespace prefix and a local element name
    final ReferenceSetBase<PsiReference> referenceSet = new ReferenceSetBase<PsiReference>(string, element, range.getStartOffset(), ':') {
      protected PsiReference createReference(final TextRange range, final int index) {
        // Only the first piece of a segment is the prefix, so in tns:order the piece tns is a
        // prefix reference and order is an XPathValueReference.
        return index == 0 ? new XPathPrefixReference(element, range, this, index) :
               new XPathValueReference(element, range, this, index);
      }

    };
    return referenceSet.getReferences();
  }

  private static String getText(@NotNull final TextRange range, @NotNull final PsiElement element) {
    return range.substring(element.getText());
  }

  public boolean isSoft() {
    return false;
  }

  /**
   * Namespace URI that keys the prefix lookup and filters XSD children; when it is null, no value
   * reference resolves or offers variants.
   */
  @Nullable
  public abstract String getNamespace();

  /**
   * Schema file searched for the root element; if it is null, the first value segment cannot
   * resolve, and so neither can any later one.
   */
  public abstract XmlFile getNamespaceFile();

  public abstract String getLocalPart();

  public class XPathPrefixReference extends PsiReferenceBase<PsiElement> {
    private final ReferenceSetBase<PsiReference> myReferenceSetBase;
    private final int myIndex;

    public XPathPrefixReference(final PsiElement element,
                                final TextRange range,
                                final ReferenceSetBase<PsiReference> referenceSetBase,
                                final int index) {
      super(element, range, false);
      myReferenceSetBase = referenceSetBase;
      myIndex = index;
    }

    @Override
    public PsiElement resolve() {
      final Module module = ModuleUtilCore.findModuleForPsiElement(getElement());
      if (module != null) {
        final Map<String,GenericAttributeValue<String>> attributeValueMap = SpringWebServiceJamUtil
          .getXPathNamespacePrefixes(module);
        final GenericAttributeValue<String> keyValue = attributeValueMap.get(getNamespace());
        // Resolves only when the typed prefix equals the configured one: with urn:x mapped to tns,
        // the text tns resolves to the declaring XML attribute and any other text gives null.
        return keyValue != null && getValue().equals(keyValue.getStringValue()) ? keyValue.getXmlAttribute() : null;
      }
      return null;
    }

    @NotNull
    public Object[] getVariants() {
      final Module module = ModuleUtilCore.findModuleForPsiElement(getElement());
      if (module != null) {
        final Map<String, GenericAttributeValue<String>> attributeValueMap = SpringWebServiceJamUtil
          .getXPathNamespacePrefixes(module);
        final GenericAttributeValue<String> keyValue = attributeValueMap.get(getNamespace());
        if (keyValue != null) {
          final String prefix = keyValue.getStringValue();
          // Completion offers just the configured prefix, and nothing when it is blank or no
          // module or mapping is found.
          if (!StringUtil.isEmptyOrSpaces(prefix)) {
            return new String[]{prefix};
          }
        }
      }
      return ArrayUtil.EMPTY_OBJECT_ARRAY;
    }
  }

  private class XPathValueReference extends PsiReferenceBase<PsiElement> {
    private final ReferenceSetBase<PsiReference> myReferenceSetBase;
    private final int myIndex;

    public XPathValueReference(final PsiElement element,
                               final TextRange range,
                               final ReferenceSetBase<PsiReference> referenceSetBase,
                               final int index) {
      super(element, range, false);
      myReferenceSetBase = referenceSetBase;
      myIndex = index;
    }

    /**
     * Gives the declaration whose children this segment must name: for the first value segment,
     * the root element found from file, namespace and local part; otherwise whatever the previous
     * value segment resolves to, or null if that is not an XmlTag.
     */
    @Nullable
    public XmlTag getParentTag() {
      final XPathValueReference lastReference = getPreviousReference();
      if (lastReference == null) {
        final String namespace = getNamespace();
        final XmlFile xmlFile = getNamespaceFile();
        final String localPart = getLocalPart();
        if (xmlFile != null && !StringUtil.isEmptyOrSpaces(localPart) && !StringUtil.isEmptyOrSpaces(namespace)) {
          final XsdUtil.XsdElement element = XsdUtil.findXsdElement(xmlFile, namespace, localPart);
          return element == null ? null : element.getDeclaration();
        }
        return null;
      }
      // This resolve call comes back through getParentTag, so resolving one segment resolves every
      // earlier value segment as well.
      final PsiElement parentTagElement = lastReference.resolve();
      return parentTagElement instanceof XmlTag ? (XmlTag) parentTagElement : null;
    }

    @Nullable
    private XPathValueReference getPreviousReference() {
      XPathValueReference previousReference = null;
      for (final PsiReference psiReference : getPsiReferences()) {
        if (psiReference.equals(this)) {
          return previousReference != null ? previousReference : null;
        }
        if (psiReference instanceof XPathValueReference) {
          previousReference = (XPathValueReference) psiReference;
        }
      }
      return null;
    }

    @Override
    public PsiElement resolve() {
      final String value = getValue();
      final String namespace = getNamespace();
      final XmlTag parentTag = getParentTag();
      if (parentTag != null && namespace != null) {
        // Children are keyed by element name within the namespace, so if the parent declares a
        // child item, the text item resolves to that child's declaration.
        final XsdUtil.XsdElement xsdElement = XsdUtil.getChildrenElements(parentTag, namespace).get(value);
        if (xsdElement != null) {
          return xsdElement.getDeclaration();
        }
      }
      return null;
    }

    @NotNull
    public Object[] getVariants() {
      final String namespace = getNamespace();
      final XmlTag parentTag = getParentTag();
      if (parentTag != null && namespace != null) {
        final Set<String> children = XsdUtil.getChildrenElements(parentTag, namespace).keySet();
        return ArrayUtil.toObjectArray(children);
      }
      return ArrayUtil.EMPTY_OBJECT_ARRAY;
    }

  }
}
