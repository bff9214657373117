// Stand-in for the host IDE's DOM implementation: a DOM element over an XML tag (or attribute) made as a proxy
// of its DOM interface. Getters map to XML by the DOM rules: a GenericAttributeValue getter reads the
// attribute of its @Attribute name (else the getter's name in hyphen form, getInitMethod -> init-method), a
// GenericDomValue getter the text of its sub-tag, a List getter the sub-tags of its @SubTagList name (else the
// singular of the getter's name), another DOM getter its first sub-tag; values go through the getter's
// @Convert converter, else plain String, number, boolean, enum and class conversions.
package com.intellij.util.xml.impl;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.impl.source.xml.XmlTagImpl;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlElement;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.Converter;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomManager;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.NamedEnum;
import com.intellij.util.xml.SubTag;
import com.intellij.util.xml.SubTagList;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DomInvocationHandler implements InvocationHandler {
  private final Class<?> myInterface;
  private final DomElement myParent;
  private final XmlTag myTag;
  private final String myAttribute;
  private final Method myGetter;
  private DomElement myProxy;

  private DomInvocationHandler(Class<?> anInterface, DomElement parent, XmlTag tag, String attribute, Method getter) {
    myInterface = anInterface;
    myParent = parent;
    myTag = tag;
    myAttribute = attribute;
    myGetter = getter;
  }

  /** The DOM element of the interface over the tag (an attribute of it, when attribute is not null). */
  public static <T extends DomElement> T create(Class<T> anInterface, DomElement parent, XmlTag tag, String attribute, Method getter) {
    DomInvocationHandler handler = new DomInvocationHandler(anInterface, parent, tag, attribute, getter);
    handler.myProxy = (DomElement)Proxy.newProxyInstance(anInterface.getClassLoader(), new Class<?>[]{anInterface}, handler);
    if (attribute == null && tag != null && tag.isValid()) {
      DomManager manager = DomManager.getDomManager(tag.getProject());
      if (manager instanceof DomManagerImpl impl && impl.getDomElement(tag) == null) impl.registerDomElement(tag, handler.myProxy);
    }
    return anInterface.cast(handler.myProxy);
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    String name = method.getName();
    switch (name) {
      case "equals" -> {
        return args[0] != null && Proxy.isProxyClass(args[0].getClass()) &&
               Proxy.getInvocationHandler(args[0]) instanceof DomInvocationHandler other && other.sameAs(this);
      }
      case "hashCode" -> {
        return Objects.hash(myInterface, myTag, myAttribute);
      }
      case "toString" -> {
        return myInterface.getSimpleName() + "(" + (myAttribute != null ? myAttribute + "=" : "") + getStringValue() + ")";
      }
      case "getXmlTag" -> {
        return myTag;
      }
      case "getXmlElement" -> {
        return myAttribute != null ? getXmlAttribute() : myTag;
      }
      case "getXmlAttribute" -> {
        return getXmlAttribute();
      }
      case "getXmlAttributeValue" -> {
        XmlAttribute attribute = getXmlAttribute();
        return attribute == null ? null : attribute.getValueElement();
      }
      case "getParent" -> {
        return myParent;
      }
      case "getParentOfType" -> {
        Class<?> required = (Class<?>)args[0];
        for (DomElement element = (Boolean)args[1] ? myParent : myProxy; element != null; element = element.getParent()) {
          if (required.isInstance(element)) return element;
        }
        return null;
      }
      case "isValid" -> {
        return myTag == null || myTag.isValid();
      }
      case "exists" -> {
        return myAttribute != null ? getXmlAttribute() != null : myTag != null;
      }
      case "getXmlElementName" -> {
        return myAttribute != null ? myAttribute : myTag == null ? null : myTag.getLocalName();
      }
      case "getModule" -> {
        return myTag == null ? null : ModuleUtilCore.findModuleForPsiElement(myTag);
      }
      case "getManager" -> {
        return myTag == null ? null : DomManager.getDomManager(myTag.getProject());
      }
      case "getAnnotation" -> {
        return myGetter == null ? null : myGetter.getAnnotation((Class<? extends Annotation>)args[0]);
      }
      case "getStringValue", "getRawText" -> {
        return getStringValue();
      }
      case "getValue" -> {
        if (GenericDomValue.class.isAssignableFrom(myInterface) && method.getParameterCount() == 0) return getValue();
      }
      case "getConverter" -> {
        return getConverter();
      }
      default -> {
      }
    }
    if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
    if (method.getParameterCount() == 0 && name.startsWith("get") && name.length() > 3) return child(method);
    throw new UnsupportedOperationException(myInterface.getName() + "." + name + " is not read by the stand-in's DOM");
  }

  private boolean sameAs(DomInvocationHandler other) {
    return myInterface == other.myInterface && Objects.equals(myTag, other.myTag) && Objects.equals(myAttribute, other.myAttribute);
  }

  private XmlAttribute getXmlAttribute() {
    return myTag == null || myAttribute == null ? null : myTag.getAttribute(myAttribute);
  }

  private String getStringValue() {
    if (myAttribute != null) return myTag == null ? null : myTag.getAttributeValue(myAttribute);
    return myTag instanceof XmlTagImpl impl ? impl.getValueText() : null;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private Converter<Object> getConverter() {
    Convert convert = myGetter == null ? null : myGetter.getAnnotation(Convert.class);
    if (convert == null) return null;
    try {
      var constructor = convert.value().getDeclaredConstructor();
      constructor.setAccessible(true);
      return (Converter)constructor.newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot create " + convert.value().getName(), e);
    }
  }

  /** The value: the converter's, else the text converted by the value's type argument. */
  private Object getValue() {
    String text = getStringValue();
    Converter<Object> converter = getConverter();
    if (converter != null) return converter.fromString(text, new Context());
    if (text == null) return null;
    Type type = valueType();
    if (!(type instanceof Class<?> valueClass) || valueClass == String.class || valueClass == Object.class) return text;
    if (valueClass == Boolean.class) return Boolean.valueOf(text.trim());
    try {
      if (valueClass == Integer.class) return Integer.valueOf(text.trim());
      if (valueClass == Long.class) return Long.valueOf(text.trim());
    }
    catch (NumberFormatException e) {
      return null;
    }
    if (valueClass.isEnum()) {
      for (Object constant : valueClass.getEnumConstants()) {
        String written = constant instanceof NamedEnum named ? named.getValue() : ((Enum<?>)constant).name();
        if (written.equals(text.trim())) return constant;
      }
      return null;
    }
    if (valueClass == PsiClass.class && myTag != null) {
      return JavaPsiFacade.getInstance(myTag.getProject()).findClass(text.trim(), GlobalSearchScope.allScope(myTag.getProject()));
    }
    return null;
  }

  private Type valueType() {
    Type returned = myGetter == null ? null : myGetter.getGenericReturnType();
    return returned instanceof ParameterizedType parameterized ? parameterized.getActualTypeArguments()[0] : null;
  }

  @SuppressWarnings("unchecked")
  private Object child(Method getter) {
    Class<?> type = getter.getReturnType();
    String property = getter.getName().substring(3);
    if (GenericAttributeValue.class.isAssignableFrom(type)) {
      Attribute attribute = getter.getAnnotation(Attribute.class);
      String name = attribute != null && !attribute.value().isEmpty() ? attribute.value() : hyphenate(property);
      return create((Class<DomElement>)type, myProxy, myTag, name, getter);
    }
    if (List.class.isAssignableFrom(type)) {
      SubTagList list = getter.getAnnotation(SubTagList.class);
      String name = list != null && !list.value().isEmpty() ? list.value() : singular(hyphenate(property));
      Type element = ((ParameterizedType)getter.getGenericReturnType()).getActualTypeArguments()[0];
      Class<?> elementClass = element instanceof Class<?> c ? c : (Class<?>)((ParameterizedType)element).getRawType();
      List<DomElement> children = new ArrayList<>();
      if (myTag != null) {
        for (XmlTag sub : myTag.getSubTags()) {
          if (sub.getLocalName().equals(name)) children.add(create((Class<DomElement>)elementClass, myProxy, sub, null, getter));
        }
      }
      return children;
    }
    if (DomElement.class.isAssignableFrom(type)) {
      SubTag subTag = getter.getAnnotation(SubTag.class);
      String name = subTag != null && !subTag.value().isEmpty() ? subTag.value() : hyphenate(property);
      XmlTag sub = null;
      if (myTag != null) {
        for (XmlTag candidate : myTag.getSubTags()) {
          if (candidate.getLocalName().equals(name)) {
            sub = candidate;
            break;
          }
        }
      }
      return create((Class<DomElement>)type, myProxy, sub, null, getter);
    }
    throw new UnsupportedOperationException(myInterface.getName() + "." + getter.getName() + " is not read by the stand-in's DOM");
  }

  /** initMethod -> init-method. */
  static String hyphenate(String property) {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < property.length(); i++) {
      char c = property.charAt(i);
      if (Character.isUpperCase(c)) {
        if (i > 0) result.append('-');
        result.append(Character.toLowerCase(c));
      }
      else {
        result.append(c);
      }
    }
    return result.toString();
  }

  static String singular(String name) {
    if (name.endsWith("ies")) return name.substring(0, name.length() - 3) + "y";
    if (name.endsWith("ses")) return name.substring(0, name.length() - 2);
    return name.endsWith("s") ? name.substring(0, name.length() - 1) : name;
  }

  /** Where a value of this element is converted. */
  private final class Context implements ConvertContext {
    @Override
    public DomElement getInvocationElement() {
      return myProxy;
    }

    @Override
    public XmlElement getXmlElement() {
      return myAttribute != null ? getXmlAttribute() : myTag;
    }

    @Override
    public XmlFile getFile() {
      return myTag == null ? null : (XmlFile)myTag.getContainingFile();
    }

    @Override
    public Module getModule() {
      return myTag == null ? null : ModuleUtilCore.findModuleForPsiElement(myTag);
    }
  }
}
