// Stand-in for the host IDE's DOM implementation: a DOM element over an XML tag (or attribute) made as a proxy
// of its DOM interface. Getters map to XML by the DOM rules: a GenericAttributeValue getter reads the
// attribute of its @Attribute name (else the getter's name in hyphen form, getInitMethod -> init-method), a
// GenericDomValue getter the text of its sub-tag, a List getter the sub-tags of its @SubTagList name (else the
// singular of the getter's name), another DOM getter its first sub-tag; values go through the getter's
// @Convert converter, else (a value typed by a DOM class) a DomResolveConverter, else plain String, number, boolean, enum
// and class conversions. An interface with an abstract
// implementation class beside it (XImpl, or impl.XImpl) is made as a generated subclass of that class. The children
// that the registered dom.extenders add are matched by local name and by the namespaces the file description allows.
// An add method writes an empty tag into the file's document, and the attribute values set on what it answers are written into it.
package com.intellij.util.xml.impl;

import com.intellij.ide.presentation.Presentation;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.extensions.ExtensionsArea;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDocumentManager;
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
import com.intellij.util.xml.DomElementVisitor;
import com.intellij.util.xml.DomFileDescription;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;
import com.intellij.util.xml.DomUtil;
import com.intellij.util.xml.DomResolveConverter;
import com.intellij.util.xml.ElementPresentation;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.NamedEnum;
import com.intellij.util.xml.Namespace;
import com.intellij.util.xml.SubTag;
import com.intellij.util.xml.SubTagList;
import com.intellij.util.xml.XmlName;
import com.intellij.util.xml.reflect.DomCollectionChildDescription;
import com.intellij.util.xml.reflect.DomExtender;
import com.intellij.util.xml.reflect.DomExtension;
import com.intellij.util.xml.reflect.DomGenericInfo;

import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Modifier;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.description.modifier.Visibility;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import net.bytebuddy.matcher.ElementMatchers;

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

  private static final String HANDLER_FIELD = "dom$handler";
  /** The generated subclasses, by the abstract implementation class and the DOM class it stands for. */
  private static final Map<List<Class<?>>, Class<?>> IMPLEMENTATIONS = new ConcurrentHashMap<>();
  /** The children that the getters of a DOM class describe. */
  private static final ClassValue<List<Child>> FIXED_CHILDREN = new ClassValue<>() {
    @Override
    protected List<Child> computeValue(Class<?> type) {
      List<Child> children = new ArrayList<>();
      for (Method getter : type.getMethods()) {
        if (getter.getParameterCount() == 0 && getter.getName().startsWith("get") && !getter.isDefault() &&
            Modifier.isAbstract(getter.getModifiers()) && getter.getDeclaringClass() != DomElement.class) {
          Child child = Child.of(getter);
          if (child != null) children.add(child);
        }
      }
      return children;
    }
  };

  private List<Child> myExtensions;
  private boolean myExtending;
  /** For an element that an add method made: where its tag is written in the document (the PSI does not hold it); else -1. */
  private int myWritten = -1;

  /** The DOM element of the interface over the tag (an attribute of it, when attribute is not null). */
  public static <T extends DomElement> T create(Class<T> anInterface, DomElement parent, XmlTag tag, String attribute, Method getter) {
    DomInvocationHandler handler = new DomInvocationHandler(anInterface, parent, tag, attribute, getter);
    Class<?> implementation = attribute == null ? implementation(anInterface, parent) : null;
    if (implementation == null) {
      handler.myProxy = (DomElement)Proxy.newProxyInstance(anInterface.getClassLoader(), new Class<?>[]{anInterface}, handler);
    }
    else {
      try {
        handler.myProxy = (DomElement)implementation.getDeclaredConstructor().newInstance();
        implementation.getField(HANDLER_FIELD).set(handler.myProxy, handler);
      }
      catch (ReflectiveOperationException e) {
        throw new IllegalStateException("cannot make " + implementation.getName(), e);
      }
    }
    if (attribute == null && tag != null && tag.isValid()) {
      DomManager manager = DomManager.getDomManager(tag.getProject());
      if (manager instanceof DomManagerImpl impl && impl.getKnownElement(tag) == null) impl.registerDomElement(tag, handler.myProxy);
    }
    return anInterface.cast(handler.myProxy);
  }

  /** The handler behind a DOM element that this stand-in made; null for another object. */
  static DomInvocationHandler getHandler(Object element) {
    if (element == null) return null;
    if (Proxy.isProxyClass(element.getClass())) return Proxy.getInvocationHandler(element) instanceof DomInvocationHandler h ? h : null;
    try {
      return element.getClass().getField(HANDLER_FIELD).get(element) instanceof DomInvocationHandler h ? h : null;
    }
    catch (ReflectiveOperationException e) {
      return null;
    }
  }

  /**
   * The generated subclass that stands for the DOM class: of the class itself when it is abstract, of its abstract implementation
   * beside it, else of the implementation that the file's description registers for it; null when it has none.
   */
  private static Class<?> implementation(Class<?> type, DomElement parent) {
    Class<?> implementation = type.isInterface() ? findImplementation(type) : Modifier.isAbstract(type.getModifiers()) ? type : null;
    if (implementation == null && type.isInterface()) {
      DomElement element = parent;
      while (element != null && !(element instanceof DomFileElement<?>)) element = element.getParent();
      DomFileDescription<?> description = element == null ? null : ((DomFileElement<?>)element).getFileDescription();
      implementation = description == null ? null : description.getImplementation(type);
    }
    if (implementation == null) return null;
    Class<?> base = implementation;
    return IMPLEMENTATIONS.computeIfAbsent(List.of(base, type), key -> generate(base, type));
  }

  /** The abstract class that implements the interface: XImpl beside it, or in its impl sub-package. */
  private static Class<?> findImplementation(Class<?> anInterface) {
    String name = anInterface.getName();
    String simpleName = anInterface.getSimpleName();
    String packageName = anInterface.getPackageName();
    for (String candidate : List.of(name + "Impl", packageName + ".impl." + simpleName + "Impl")) {
      try {
        Class<?> implementation = Class.forName(candidate, false, anInterface.getClassLoader());
        if (anInterface.isAssignableFrom(implementation) && !implementation.isInterface()) return implementation;
      }
      catch (ClassNotFoundException ignored) {
      }
    }
    return null;
  }

  /**
   * A subclass of the abstract class, implementing the DOM class, whose abstract methods (and Object's equals, hashCode,
   * toString) go to its handler.
   */
  private static Class<?> generate(Class<?> implementation, Class<?> type) {
    try {
      return new ByteBuddy().subclass(implementation).implement(type.isInterface() ? List.of(type) : List.of())
        .defineField(HANDLER_FIELD, InvocationHandler.class, Visibility.PUBLIC)
        .method(ElementMatchers.isAbstract().or(ElementMatchers.isDeclaredBy(Object.class).and(
          ElementMatchers.isEquals().or(ElementMatchers.isHashCode()).or(ElementMatchers.isToString()))))
        .intercept(InvocationHandlerAdapter.toField(HANDLER_FIELD))
        .make()
        .load(implementation.getClassLoader(),
              ClassLoadingStrategy.UsingLookup.of(MethodHandles.privateLookupIn(implementation, MethodHandles.lookup())))
        .getLoaded();
    }
    catch (IllegalAccessException e) {
      throw new IllegalStateException("cannot make a subclass of " + implementation.getName(), e);
    }
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    String name = method.getName();
    switch (name) {
      case "equals" -> {
        DomInvocationHandler other = getHandler(args[0]);
        return other != null && other.sameAs(this);
      }
      case "hashCode" -> {
        return Objects.hash(myInterface, myTag, myAttribute);
      }
      case "toString" -> {
        return myInterface.getSimpleName() + "(" + (myAttribute != null ? myAttribute + "=" : "") + getStringValue() + ")";
      }
      case "getXmlTag", "getPsiElement" -> {
        return myTag;
      }
      case "getContainingFile" -> {
        return myTag == null ? null : myTag.getContainingFile();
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
      case "accept" -> {
        ((DomElementVisitor)args[0]).visitDomElement(myProxy);
        return null;
      }
      case "acceptChildren" -> {
        acceptChildren((DomElementVisitor)args[0]);
        return null;
      }
      case "getGenericInfo" -> {
        return new GenericInfo();
      }
      case "createStableCopy" -> {
        return myProxy;
      }
      case "getPresentation" -> {
        return getPresentation();
      }
      case "setStringValue" -> {
        DomInvocationHandler parent = getHandler(myParent);
        if (myAttribute != null && parent != null && parent.myWritten >= 0) {
          XmlFile file = DomUtil.getFile(myParent);
          Document document = PsiDocumentManager.getInstance(file.getProject()).getDocument(file);
          document.insertString(document.getText().indexOf("/>", parent.myWritten), " " + myAttribute + "=\"" + args[0] + "\"");
          return null;
        }
      }
      default -> {
      }
    }
    if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
    if (method.getParameterCount() == 0 && name.startsWith("get") && name.length() > 3) return child(method);
    if (method.getParameterCount() == 0 && name.startsWith("add") && DomElement.class.isAssignableFrom(method.getReturnType())) return add(method);
    throw new UnsupportedOperationException(myInterface.getName() + "." + name + " is not read by the stand-in's DOM");
  }

  /** Shown by its id (else its name) and the type name of its class's @Presentation (else the simple name of its class). */
  private ElementPresentation getPresentation() {
    Presentation presentation = myInterface.getAnnotation(Presentation.class);
    String name = myTag == null ? null : myTag.getAttributeValue("id") != null ? myTag.getAttributeValue("id") : myTag.getAttributeValue("name");
    String typeName = presentation != null && !presentation.typeName().isEmpty() ? presentation.typeName() : myInterface.getSimpleName();
    return new ElementPresentation() {
      @Override
      public String getElementName() {
        return name;
      }

      @Override
      public String getTypeName() {
        return typeName;
      }

      @Override
      public javax.swing.Icon getIcon() {
        return null;
      }
    };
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
    if (convert == null) {
      return GenericDomValue.class.isAssignableFrom(myInterface) && valueType() instanceof Class<?> type && DomElement.class.isAssignableFrom(type)
             ? new DomResolveConverter(type) : null;
    }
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
      XmlName xmlName = new XmlName(name, namespaceKey(elementClass));
      if (myTag != null) {
        for (XmlTag sub : myTag.getSubTags()) {
          if (matches(sub, xmlName)) children.add(element((Class<DomElement>)elementClass, sub, getter));
        }
      }
      return children;
    }
    if (DomElement.class.isAssignableFrom(type)) {
      SubTag subTag = getter.getAnnotation(SubTag.class);
      String name = subTag != null && !subTag.value().isEmpty() ? subTag.value() : hyphenate(property);
      XmlName xmlName = new XmlName(name, namespaceKey(type));
      if (myTag != null) {
        for (XmlTag candidate : myTag.getSubTags()) {
          if (matches(candidate, xmlName)) return element((Class<DomElement>)type, candidate, getter);
        }
      }
      return create((Class<DomElement>)type, myProxy, null, null, getter);
    }
    throw new UnsupportedOperationException(myInterface.getName() + "." + getter.getName() + " is not read by the stand-in's DOM");
  }

  /** The element that an add method makes: an empty tag of the method's @SubTagList name written as its collection's addValue writes it. */
  @SuppressWarnings("unchecked")
  private DomElement add(Method adder) {
    SubTagList list = adder.getAnnotation(SubTagList.class);
    String name = list != null && !list.value().isEmpty() ? list.value() : hyphenate(adder.getName().substring(3));
    DomInvocationHandler added = getHandler(create((Class<DomElement>)adder.getReturnType(), myProxy, null, null, adder));
    added.myWritten = new Child(new XmlName(name, namespaceKey(adder.getReturnType())), adder.getReturnType(), adder, true, false).write(myProxy);
    return added.myProxy;
  }

  /** The element over the sub-tag: the one made before when it is of the class, else a new one. */
  private DomElement element(Class<DomElement> type, XmlTag sub, Method getter) {
    DomElement known = DomManager.getDomManager(sub.getProject()) instanceof DomManagerImpl impl ? impl.getKnownElement(sub) : null;
    if (type.isInstance(known) && getHandler(known) != null && getHandler(known).myParent == myProxy) return known;
    return create(type, myProxy, sub, null, getter);
  }

  /** The value of the attribute of this element's tag that a getter reads; null when no getter reads it. */
  @SuppressWarnings("unchecked")
  GenericAttributeValue<?> attributeFor(String name) {
    for (Child child : children()) {
      if (child.myAttribute && child.myName.getLocalName().equals(name)) {
        return (GenericAttributeValue<?>)create((Class<DomElement>)child.myType, myProxy, myTag, name, child.myGetter);
      }
    }
    return null;
  }

  /** Whether the value's type argument is the class. */
  boolean isValueOf(Class<?> valueClass) {
    return valueType() == valueClass;
  }

  /** The element over a sub-tag of this element's tag, of the first kind of child it matches; null when it matches none. */
  @SuppressWarnings("unchecked")
  DomElement childFor(XmlTag sub) {
    for (Child child : children()) {
      if (child.myAttribute || !matches(sub, child.myName)) continue;
      return element((Class<DomElement>)child.myType, sub, child.myGetter);
    }
    return null;
  }

  /** Visits the attributes of the getters and the elements over the sub-tags, in the order they are written. */
  @SuppressWarnings("unchecked")
  private void acceptChildren(DomElementVisitor visitor) {
    if (myTag == null || myAttribute != null) return;
    for (Child child : children()) {
      if (child.myAttribute) visitor.visitDomElement(create((Class<DomElement>)child.myType, myProxy, myTag, child.myName.getLocalName(), child.myGetter));
    }
    for (XmlTag sub : myTag.getSubTags()) {
      DomElement element = childFor(sub);
      if (element != null) visitor.visitDomElement(element);
    }
  }

  /** The children of the getters, then those that the registered extenders of the element's classes add. */
  private List<Child> children() {
    List<Child> children = new ArrayList<>(FIXED_CHILDREN.get(myInterface));
    children.addAll(extensions());
    return children;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private List<Child> extensions() {
    if (myExtensions != null) return myExtensions;
    if (myExtending || myTag == null || myAttribute != null) return List.of();
    myExtending = true;
    List<Child> result = new ArrayList<>();
    try {
      ExtensionsArea.ExtensionPoint point = ApplicationManager.getApplication().getExtensionArea().getExtensionPoint("com.intellij.dom.extender");
      List<ExtensionsArea.Adapter> adapters = point.getAdapters();
      for (int i = 0; i < adapters.size(); i++) {
        Class<?> domClass = Class.forName(adapters.get(i).attributes.get("domClass"), false, DomInvocationHandler.class.getClassLoader());
        if (!domClass.isInstance(myProxy)) continue;
        ((DomExtender)point.getExtensions().get(i)).registerExtensions(myProxy, (name, type) -> {
          result.add(new Child(name, type instanceof ParameterizedType p ? (Class<?>)p.getRawType() : (Class<?>)type, null, true, false));
          return new DomExtension() {
          };
        });
      }
    }
    catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    finally {
      myExtending = false;
    }
    return myExtensions = result;
  }

  /** Whether the sub-tag has the name, and is in a namespace that the file description gives the name's key (when it gives any). */
  private boolean matches(XmlTag sub, XmlName name) {
    if (!sub.getLocalName().equals(name.getLocalName())) return false;
    DomFileElement<?> fileElement = name.getNamespaceKey() == null ? null : getFileElement();
    if (fileElement == null || fileElement.getFileDescription() == null) return true;
    List<String> namespaces = fileElement.getFileDescription().getAllowedNamespaces(name.getNamespaceKey(), fileElement.getFile());
    return namespaces.isEmpty() || namespaces.contains(sub.getNamespace());
  }

  private DomFileElement<?> getFileElement() {
    DomElement element = myProxy;
    while (element != null && !(element instanceof DomFileElement<?>)) element = element.getParent();
    return (DomFileElement<?>)element;
  }

  /** The namespace key that the DOM class or one of its super-interfaces names. */
  static String namespaceKey(Class<?> type) {
    Namespace namespace = type.getAnnotation(Namespace.class);
    if (namespace != null) return namespace.value();
    for (Class<?> superType : type.getInterfaces()) {
      String key = namespaceKey(superType);
      if (key != null) return key;
    }
    return type.getSuperclass() == null ? null : namespaceKey(type.getSuperclass());
  }

  /** A kind of child: an attribute, a sub-tag or sub-tags of a getter, or sub-tags that an extender adds. */
  private static final class Child implements DomCollectionChildDescription {
    final XmlName myName;
    final Class<?> myType;
    final Method myGetter;
    final boolean myCollection;
    final boolean myAttribute;

    Child(XmlName name, Class<?> type, Method getter, boolean collection, boolean attribute) {
      myName = name;
      myType = type;
      myGetter = getter;
      myCollection = collection;
      myAttribute = attribute;
    }

    static Child of(Method getter) {
      Class<?> type = getter.getReturnType();
      String property = getter.getName().substring(3);
      if (GenericAttributeValue.class.isAssignableFrom(type)) {
        Attribute attribute = getter.getAnnotation(Attribute.class);
        return new Child(new XmlName(attribute != null && !attribute.value().isEmpty() ? attribute.value() : hyphenate(property)), type, getter, false, true);
      }
      if (List.class.isAssignableFrom(type) && getter.getGenericReturnType() instanceof ParameterizedType list) {
        Type element = list.getActualTypeArguments()[0];
        Class<?> elementClass = element instanceof Class<?> c ? c : element instanceof ParameterizedType p ? (Class<?>)p.getRawType() : null;
        if (elementClass == null || !DomElement.class.isAssignableFrom(elementClass)) return null;
        SubTagList subTags = getter.getAnnotation(SubTagList.class);
        String name = subTags != null && !subTags.value().isEmpty() ? subTags.value() : singular(hyphenate(property));
        return new Child(new XmlName(name, namespaceKey(elementClass)), elementClass, getter, true, false);
      }
      if (DomElement.class.isAssignableFrom(type)) {
        SubTag subTag = getter.getAnnotation(SubTag.class);
        return new Child(new XmlName(subTag != null && !subTag.value().isEmpty() ? subTag.value() : hyphenate(property), namespaceKey(type)), type,
                         getter, false, false);
      }
      return null;
    }

    @Override
    public XmlName getXmlName() {
      return myName;
    }

    @Override
    public String getXmlElementName() {
      return myName.getLocalName();
    }

    @Override
    public Type getType() {
      return myType;
    }

    /**
     * Writes an empty tag of this kind, with the prefix the file binds to its namespace, into the document of the parent's file
     * before the parent's end tag. The stand-in's PSI does not take in the edit, so there is no new element to answer (null).
     */
    @Override
    public DomElement addValue(DomElement parent) {
      write(parent);
      return null;
    }

    /** Writes the empty tag (as addValue does); answers where it starts in the document. */
    int write(DomElement parent) {
      XmlTag tag = parent.getXmlTag();
      DomFileElement<?> file = com.intellij.util.xml.DomUtil.getFileElement(parent);
      List<String> namespaces = myName.getNamespaceKey() == null || file.getFileDescription() == null ? List.of()
                                : file.getFileDescription().getAllowedNamespaces(myName.getNamespaceKey(), file.getFile());
      String prefix = namespaces.stream().map(tag::getPrefixByNamespace).filter(p -> p != null && !p.isEmpty()).findFirst().orElse(null);
      com.intellij.openapi.editor.Document document = com.intellij.psi.PsiDocumentManager.getInstance(tag.getProject()).getDocument(file.getFile());
      int end = tag.getTextRange().getStartOffset() + tag.getText().lastIndexOf("</");
      document.insertString(end, "  <" + (prefix == null ? "" : prefix + ":") + myName.getLocalName() + "/>\n");
      return end + 2;
    }
  }

  /** The kinds of children of this element that may stand any number of times. */
  private final class GenericInfo implements DomGenericInfo {
    @Override
    public List<? extends DomCollectionChildDescription> getCollectionChildrenDescriptions() {
      return children().stream().filter(child -> child.myCollection).toList();
    }

    @Override
    public DomCollectionChildDescription getCollectionChildDescription(String tagName, String namespaceKey) {
      return children().stream().filter(child -> child.myCollection && child.myName.equals(new XmlName(tagName, namespaceKey)))
        .findFirst().orElse(null);
    }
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
  final class Context implements ConvertContext {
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
