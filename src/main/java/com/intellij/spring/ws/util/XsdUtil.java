package com.intellij.spring.ws.util;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads element declarations out of an XML schema: the top-level elements of a schema file, and the
 * child elements that an element declaration allows (through its inline or named complex type, with
 * the sequence, choice and all groups and the extensions of base types).
 */
public final class XsdUtil {
  private static final String SCHEMA = "schema";
  private static final String ELEMENT = "element";
  private static final String COMPLEX_TYPE = "complexType";

  private XsdUtil() {
  }

  /**
   * One element declaration of a schema: its name and its xs:element tag.
   */
  public static final class XsdElement {
    private final String myName;
    private final XmlTag myDeclaration;

    public XsdElement(@NotNull String name, @NotNull XmlTag declaration) {
      myName = name;
      myDeclaration = declaration;
    }

    @NotNull
    public String getName() {
      return myName;
    }

    @NotNull
    public XmlTag getDeclaration() {
      return myDeclaration;
    }
  }

  /**
   * The top-level elements that the schema declares, by name; empty when the schema's target namespace
   * is not the given one.
   */
  @NotNull
  public static Map<String, XsdElement> getChildrenElements(@NotNull XmlFile schema, @NotNull String namespace) {
    Map<String, XsdElement> result = new LinkedHashMap<>();
    XmlTag root = schema.getRootTag();
    if (root == null || !SCHEMA.equals(root.getLocalName()) || !namespace.equals(getTargetNamespace(root))) return result;
    for (XmlTag tag : root.getSubTags()) {
      if (ELEMENT.equals(tag.getLocalName())) {
        String name = tag.getAttributeValue("name");
        if (!StringUtil.isEmptyOrSpaces(name)) result.put(name, new XsdElement(name, tag));
      }
    }
    return result;
  }

  /**
   * The elements that may stand inside an element of the given declaration, by name. A reference
   * (ref="p:name") to a top-level element of the same namespace yields that element's declaration.
   */
  @NotNull
  public static Map<String, XsdElement> getChildrenElements(@NotNull XmlTag elementDeclaration, @NotNull String namespace) {
    Map<String, XsdElement> result = new LinkedHashMap<>();
    XmlTag root = getSchemaTag(elementDeclaration);
    if (root == null || !namespace.equals(getTargetNamespace(root))) return result;
    XmlTag type = findComplexType(elementDeclaration, root);
    if (type != null) collectElements(type, root, result, new HashSet<>());
    return result;
  }

  /** The top-level element of the schema with the local name, or null. */
  @Nullable
  public static XsdElement findXsdElement(@NotNull XmlFile schema, @NotNull String namespace, @NotNull String localPart) {
    return getChildrenElements(schema, namespace).get(localPart);
  }

  @Nullable
  private static String getTargetNamespace(@NotNull XmlTag schemaTag) {
    return schemaTag.getAttributeValue("targetNamespace");
  }

  @Nullable
  private static XmlTag getSchemaTag(@NotNull XmlTag tag) {
    XmlTag current = tag;
    while (current != null && !SCHEMA.equals(current.getLocalName())) current = current.getParentTag();
    return current;
  }

  /** The inline complex type of the declaration, else the named one its type attribute gives. */
  @Nullable
  private static XmlTag findComplexType(@NotNull XmlTag declaration, @NotNull XmlTag root) {
    for (XmlTag sub : declaration.getSubTags()) {
      if (COMPLEX_TYPE.equals(sub.getLocalName())) return sub;
    }
    return findNamedTopLevel(root, COMPLEX_TYPE, declaration.getAttributeValue("type"));
  }

  @Nullable
  private static XmlTag findNamedTopLevel(@NotNull XmlTag root, @NotNull String kind, @Nullable String qualifiedName) {
    if (StringUtil.isEmptyOrSpaces(qualifiedName)) return null;
    String name = localName(qualifiedName);
    for (XmlTag tag : root.getSubTags()) {
      if (kind.equals(tag.getLocalName()) && name.equals(tag.getAttributeValue("name"))) return tag;
    }
    return null;
  }

  private static String localName(String qualifiedName) {
    int colon = qualifiedName.indexOf(':');
    return colon < 0 ? qualifiedName : qualifiedName.substring(colon + 1);
  }

  private static void collectElements(@NotNull XmlTag tag, @NotNull XmlTag root, @NotNull Map<String, XsdElement> result,
                                      @NotNull Set<XmlTag> visitedTypes) {
    for (XmlTag sub : tag.getSubTags()) {
      String kind = sub.getLocalName();
      if (ELEMENT.equals(kind)) {
        String name = sub.getAttributeValue("name");
        if (!StringUtil.isEmptyOrSpaces(name)) {
          result.put(name, new XsdElement(name, sub));
        }
        else {
          XmlTag referenced = findNamedTopLevel(root, ELEMENT, sub.getAttributeValue("ref"));
          if (referenced != null) {
            String referencedName = referenced.getAttributeValue("name");
            result.put(referencedName, new XsdElement(referencedName, referenced));
          }
        }
      }
      else if ("extension".equals(kind)) {
        XmlTag base = findNamedTopLevel(root, COMPLEX_TYPE, sub.getAttributeValue("base"));
        if (base != null && visitedTypes.add(base)) collectElements(base, root, result, visitedTypes);
        collectElements(sub, root, result, visitedTypes);
      }
      else if ("sequence".equals(kind) || "choice".equals(kind) || "all".equals(kind) || "complexContent".equals(kind)) {
        collectElements(sub, root, result, visitedTypes);
      }
    }
  }
}
