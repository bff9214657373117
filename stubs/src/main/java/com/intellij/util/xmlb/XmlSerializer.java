// Stand-in for the host IDE's XmlSerializer: reads and writes objects as XML by their public fields (@Tag, @Attribute, @XCollection).
package com.intellij.util.xmlb;

import com.intellij.util.xmlb.annotations.Attribute;
import com.intellij.util.xmlb.annotations.Tag;
import com.intellij.util.xmlb.annotations.XCollection;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads standard DOM (org.w3c.dom) elements in deserialize and JDOM elements in deserializeInto
 * and serializeInto, whereas the host's deserialize(Element, Class) takes a JDOM element.
 */
public final class XmlSerializer {
  private XmlSerializer() {
  }

  /** Reads an object of the class from the XML at the URL; fails with XmlSerializationException when it cannot. */
  public static <T> T deserialize(URL url, Class<T> aClass) {
    if (url == null) throw new XmlSerializationException("no XML to read " + aClass.getName() + " from");
    try (InputStream in = url.openStream()) {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
      return deserialize(root, aClass);
    }
    catch (XmlSerializationException e) {
      throw e;
    }
    catch (Exception e) {
      throw new XmlSerializationException("cannot read " + url + ": " + e.getMessage(), e);
    }
  }

  /**
   * Reads an object of the class from the element: each public field from its attribute (@Attribute), its
   * child element (@Tag, or the field's name) or, for @XCollection, the items inside the named child.
   */
  public static <T> T deserialize(Element element, Class<T> aClass) {
    try {
      T bean = aClass.getDeclaredConstructor().newInstance();
      for (Field field : aClass.getFields()) {
        if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
        Attribute attribute = field.getAnnotation(Attribute.class);
        XCollection collection = field.getAnnotation(XCollection.class);
        if (attribute != null) {
          String name = attribute.value().isEmpty() ? field.getName() : attribute.value();
          if (element.hasAttribute(name)) field.set(bean, convert(element.getAttribute(name), field.getType()));
        }
        else if (collection != null) {
          String name = collection.propertyElementName().isEmpty() ? field.getName() : collection.propertyElementName();
          Element holder = child(element, name);
          if (holder == null) continue;
          Class<?> itemClass = itemClass(field);
          List<Object> items = new ArrayList<>();
          for (Element itemElement : children(holder)) {
            items.add(isSimple(itemClass) ? convert(itemElement.getAttribute(collection.valueAttributeName()), itemClass)
                                          : deserialize(itemElement, itemClass));
          }
          if (field.getType().isArray()) {
            Object array = Array.newInstance(itemClass, items.size());
            for (int i = 0; i < items.size(); i++) Array.set(array, i, items.get(i));
            field.set(bean, array);
          }
          else {
            field.set(bean, items);
          }
        }
        else {
          // Unlike the host, which stores a field without annotations as an option element with
          // name and value attributes, this reads it from a child element named after the field
          // (or after the @Tag value) and uses that child's trimmed text.
          Tag tag = field.getAnnotation(Tag.class);
          String name = tag == null || tag.value().isEmpty() ? field.getName() : tag.value();
          Element child = child(element, name);
          if (child == null) continue;
          field.set(bean, isSimple(field.getType()) ? convert(child.getTextContent().trim(), field.getType())
                                                    : deserialize(child, field.getType()));
        }
      }
      return bean;
    }
    catch (ReflectiveOperationException e) {
      throw new XmlSerializationException("cannot make " + aClass.getName() + ": " + e, e);
    }
  }

  private static Class<?> itemClass(Field field) {
    if (field.getType().isArray()) return field.getType().getComponentType();
    if (Collection.class.isAssignableFrom(field.getType()) && field.getGenericType() instanceof ParameterizedType type &&
        type.getActualTypeArguments()[0] instanceof Class<?> itemClass) {
      return itemClass;
    }
    return String.class;
  }

  private static boolean isSimple(Class<?> type) {
    return type == String.class || type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class || type.isEnum();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object convert(String value, Class<?> type) {
    if (type == String.class) return value;
    if (type == int.class || type == Integer.class) return Integer.parseInt(value.trim());
    if (type == long.class || type == Long.class) return Long.parseLong(value.trim());
    if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(value.trim());
    if (type == double.class || type == Double.class) return Double.parseDouble(value.trim());
    if (type.isEnum()) return Enum.valueOf((Class<Enum>)type, value.trim());
    return value;
  }

  private static Element child(Element parent, String name) {
    for (Element child : children(parent)) {
      if (child.getTagName().equals(name)) return child;
    }
    return null;
  }

  private static List<Element> children(Element parent) {
    List<Element> result = new ArrayList<>();
    NodeList nodes = parent.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node node = nodes.item(i);
      if (node instanceof Element element) result.add(element);
    }
    return result;
  }

  /**
   * Reads the public fields of the bean from the settings element: a simple field from {@code <option name="FIELD"
   * value="..."/>}, a collection of beans marked @Tag from the element of that tag (or from the element itself when
   * @AbstractCollection(surroundWithTag = false)), one bean per child.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static void deserializeInto(Object bean, org.jdom.Element element) {
    try {
      for (Field field : bean.getClass().getFields()) {
        if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
        if (Collection.class.isAssignableFrom(field.getType())) {
          Tag tag = field.getAnnotation(Tag.class);
          // A collection field without @Tag is skipped and keeps its current contents, whereas the
          // host also reads untagged collections.
          org.jdom.Element holder = tag == null ? null : element.getChild(tag.value());
          if (holder == null) continue;
          Class<?> itemClass = itemClass(field);
          List<Object> items = new ArrayList<>();
          for (Object child : holder.getChildren()) {
            org.jdom.Element itemElement = (org.jdom.Element)child;
            if (isSimple(itemClass)) {
              items.add(convert(itemElement.getAttributeValue("value"), itemClass));
            }
            else {
              java.lang.reflect.Constructor<?> constructor = itemClass.getDeclaredConstructor();
              constructor.setAccessible(true);
              Object item = constructor.newInstance();
              deserializeInto(item, itemElement);
              items.add(item);
            }
          }
          ((Collection)field.get(bean)).clear();
          ((Collection)field.get(bean)).addAll(items);
          continue;
        }
        // Only simple fields are read from options here, so a field that holds a single bean keeps
        // its current value, whereas the host reads nested beans.
        if (!isSimple(field.getType())) continue;
        for (Object child : element.getChildren("option")) {
          org.jdom.Element option = (org.jdom.Element)child;
          if (field.getName().equals(option.getAttributeValue("name")) && option.getAttributeValue("value") != null) {
            field.set(bean, convert(option.getAttributeValue("value"), field.getType()));
          }
        }
      }
    }
    catch (ReflectiveOperationException e) {
      throw new XmlSerializationException("cannot read " + bean.getClass().getName() + ": " + e, e);
    }
  }

  /** Writes the public fields of the bean into the element (the form deserializeInto reads); the filter skips default values. */
  @SuppressWarnings("rawtypes")
  public static void serializeInto(Object bean, org.jdom.Element element, SkipDefaultValuesSerializationFilters filter) {
    try {
      for (Field field : bean.getClass().getFields()) {
        if (Modifier.isStatic(field.getModifiers())) continue;
        if (filter != null && !filter.accepts(field, bean)) continue;
        Object value = field.get(bean);
        if (value == null) continue;
        if (value instanceof Collection items) {
          Tag tag = field.getAnnotation(Tag.class);
          org.jdom.Element holder = new org.jdom.Element(tag == null || tag.value().isEmpty() ? field.getName() : tag.value());
          for (Object item : items) {
            if (isSimple(item.getClass())) {
              holder.addContent(new org.jdom.Element("option").setAttribute("value", String.valueOf(item)));
            }
            else {
              org.jdom.Element itemElement = new org.jdom.Element(item.getClass().getSimpleName());
              serializeInto(item, itemElement, null);
              holder.addContent(itemElement);
            }
          }
          element.addContent(holder);
        }
        else if (isSimple(field.getType())) {
          // A field that holds a bean rather than a collection or a simple value is not written at
          // all, whereas the host writes nested beans.
          element.addContent(new org.jdom.Element("option").setAttribute("name", field.getName()).setAttribute("value", String.valueOf(value)));
        }
      }
    }
    catch (IllegalAccessException e) {
      throw new XmlSerializationException("cannot write " + bean.getClass().getName() + ": " + e, e);
    }
  }
}
