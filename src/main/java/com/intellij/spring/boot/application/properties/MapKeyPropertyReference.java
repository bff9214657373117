/*
 * Resolves one segment of a Spring Boot configuration key that names a JavaBean property, by
 * finding a public getter on the class reached by the segments before it. Segments sit in a chain
 * owned by MapKeyPropertyEnumReferenceSet, and each one asks getPrevious() for its value class.
 * The first segment starts from getInitialValueClass(). A preceding property segment passes on the
 * return type of its resolved getter, or that type's List element class. Completion lists the bean
 * properties of the same lookup class and adds a tail ("." , "[]" or the key/value delimiter)
 * chosen by each property's type, while Map-typed getters supply the key and value classes from
 * type arguments 0 and 1.
 */
package com.intellij.spring.boot.application.properties;

import com.intellij.codeInsight.TailType;
import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.TailTypeDecorator;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.CommonClassNames;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.beanProperties.BeanProperty;
import com.intellij.psi.impl.beanProperties.BeanPropertyElement;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.util.PropertyUtil;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.util.Function;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.NullableFunction;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class MapKeyPropertyReference extends MapKeyPropertyEnumReferenceSet.MyReference implements EmptyResolveMessageProvider {
  /**
   * Turns a getter into a BeanProperty; the mapper may yield null, and getAllBeanProperties drops
   * those through mapNotNull.
   */
  private static final NullableFunction<PsiMethod, BeanProperty> BEAN_PROPERTY_MAPPER = new NullableFunction<PsiMethod, BeanProperty>() {
    @Nullable
    @Override
    public BeanProperty fun(PsiMethod method) {
      return BeanProperty.createBeanProperty(method);
    }
  };

  MapKeyPropertyReference(PsiElement element, TextRange range, MapKeyPropertyEnumReferenceSet referenceSet, int index) {
    super(element, range, referenceSet, index);
  }

  /**
   * Treats classes with no qualified name, and any java.lang class such as String or Integer, as
   * leaves: no nested properties are offered or resolved beneath them, and they get no "." tail.
   */
  private static boolean stopResolvingProperty(@NotNull PsiClass psiClass) {
    return psiClass.getQualifiedName() == null ||
           psiClass.getQualifiedName().startsWith("java.lang.");
  }

  /**
   * Returns null for a null method; otherwise it reads the Map type argument at idx, where callers
   * pass 0 for the key class and 1 for the value class.
   */
  @Nullable
  private static PsiClass getTypeParameterIfMap(PsiMethod method, int idx) {
    if (method == null) return null;
    PsiType returnType = method.getReturnType();
    return MapKeyPropertyEnumReferenceSet.getTypeParameterClass(returnType, CommonClassNames.JAVA_UTIL_MAP, idx);
  }

  @Nullable
  @Override
  public PsiElement resolve() {
    PsiClass psiClass = getValueClassForLocalResolving();
    if (psiClass == null) return null;

    // With arbitrary keys allowed under a leaf value class, any text resolves to the key element
    // itself, so free-form map keys are not reported as unresolved.
    if (allowArbitraryKeys() && stopResolvingProperty(psiClass)) {
      return getElement();
    }
    // A null result here makes the segment unresolved and triggers getUnresolvedMessagePattern.
    return resolveProperty(psiClass, getValue());
  }

  /**
   * Gives the class in which this segment's own name is looked up: the initial class for the first
   * segment, this segment's getValueClass() after a property segment (the previous getter's return
   * or element type), or else whatever the previous segment reports.
   */
  @Nullable
  private PsiClass getValueClassForLocalResolving() {
    if (isUsedInIndexedConfigKeyPropertyChain()) {
      return getInitialValueClass();
    }
    if (getPrevious() instanceof MapKeyPropertyReference) {
      return getValueClass();
    }
    else {
      return getPrevious().getValueClass();
    }
  }

  private boolean isUsedInIndexedConfigKeyPropertyChain() {
    return isFirst();
  }

  @NotNull
  @Override
  public Object[] getVariants() {
    // Each variant carries the property's icon and presentable type text, and its tail is inserted
    // when the variant is accepted.
    return ContainerUtil.map2Array(getAllBeanProperties(), LookupElement.class, new Function<BeanProperty, LookupElement>() {
      @Override
      public LookupElement fun(BeanProperty property) {
        final PsiNamedElement element = property.getPsiElement();
        LookupElementBuilder builder = LookupElementBuilder.createWithIcon(element)
          .withTypeText(property.getPropertyType().getPresentableText());
        return TailTypeDecorator.withTail(builder, getVariantTailType(property));
      }
    });
  }

  @NotNull
  private TailType getVariantTailType(BeanProperty beanProperty) {
    final PsiType type = beanProperty.getPropertyType();
    if (type instanceof PsiClassType) {
      if (InheritanceUtil.isInheritor(type, CommonClassNames.JAVA_UTIL_LIST)) {
        // inserts "[]" plus '.' or the key/value delimiter, then places the caret inside the brackets
        final TailType listTailType = new TailType() {
          @Override
          public int processTail(Editor editor, int tailOffset) {
            // Starting from "servers", this writes "servers[]." and moves the caret back two
            // characters, which places it between the brackets so the index can be typed.
            tailOffset = insertChar(editor, tailOffset, '[');
            tailOffset = insertChar(editor, tailOffset, ']');
            PsiClass listElementType = MapKeyPropertyEnumReferenceSet.getTypeParameterClass(type, CommonClassNames.JAVA_UTIL_LIST, 0);
            // A dot follows only when the list element is a non-leaf bean class; List<String>, or
            // a list with no resolvable element class, gets the key/value delimiter instead.
            final boolean canHaveDotTail = listElementType != null && !stopResolvingProperty(listElementType);

            tailOffset = insertChar(editor, tailOffset, canHaveDotTail ? '.' : getKeyValueDelimiter());
            return moveCaret(editor, tailOffset, -2);
          }
        };
        return listTailType;
      }
      // Non-list bean classes continue with ".", while class types that are leaves fall through to
      // the delimiter.
      if (canHaveDotTail(type)) {
        return TailType.DOT;
      }
    }
    // Primitives and leaf classes end the key, so the key/value delimiter follows directly.
    return TailType.createSimpleTailType(getKeyValueDelimiter());
  }

  private static boolean canHaveDotTail(PsiType type) {
    PsiClass psiClass = PsiTypesUtil.getPsiClass(type);
    return psiClass != null && !stopResolvingProperty(psiClass);
  }

  private List<BeanProperty> getAllBeanProperties() {
    PsiClass psiClass = getValueClassForLocalResolving();
    // Leaf or unknown lookup classes offer no completions at all.
    if (psiClass == null || stopResolvingProperty(psiClass)) {
      return Collections.emptyList();
    }
    // The third flag is true except on the last segment, so the property set differs between inner
    // segments and the final one.
    Map<String, PsiMethod> properties = PropertyUtil.getAllProperties(psiClass, true, !isLast());
    return ContainerUtil.mapNotNull(properties.values(), BEAN_PROPERTY_MAPPER);
  }

  @NotNull
  @Override
  public String getUnresolvedMessagePattern() {
    // Builds text such as "Cannot resolve property 'port' in com.example.ServerProps", or drops
    // the " in …" part when no value class is known.
    final String location = getValueClass() == null ? "" : " in " + getValueClass().getQualifiedName();
    return "Cannot resolve property '" + getValue() + "'" + location;
  }

  @Override
  public PsiElement handleElementRename(String newElementName) throws IncorrectOperationException {
    // Renaming a getter such as "getHost" rewrites the key text to "host"; a name that is not an
    // accessor name is used unchanged.
    final String name = PropertyUtil.getPropertyName(newElementName);
    return super.handleElementRename(name == null ? newElementName : name);

  }

  @Override
  public PsiElement bindToElement(@NotNull PsiElement element) throws IncorrectOperationException {
    // Binding to an accessor rewrites the segment to its property name; any other target, or a
    // method with no property name, leaves the text unchanged.
    if (element instanceof PsiMethod) {
      final String propertyName = PropertyUtil.getPropertyName(((PsiMember)element));
      if (propertyName != null) {
        return super.handleElementRename(propertyName);
      }
    }
    return getElement();
  }

  @Nullable
  private PsiNamedElement resolveProperty(@NotNull PsiClass psiClass, String propertyName) {
    // Looks up a non-static getter, searching superclasses too; a getter that is not public counts
    // as not found.
    final PsiMethod method = PropertyUtil.findPropertyGetter(psiClass, propertyName, false, true);
    if (method == null || !method.hasModifierProperty(PsiModifier.PUBLIC)) {
      return null;
    }
    BeanProperty property = BeanProperty.createBeanProperty(method);
    return property == null ? null : property.getPsiElement();
  }

  /**
   * Gives the class that the next segment resolves in. After "servers" resolved to List<Server>
   * getServers(), this is Server, so "servers[0].port" looks up port on Server. When the previous
   * segment is not a property, this segment's own getter is used: a Map<K,V> return yields V, and
   * otherwise the previous value class is passed through.
   */
  @Override
  @Nullable
  protected PsiClass getValueClass() {
    if (isUsedInIndexedConfigKeyPropertyChain()) {
      return getInitialValueClass();
    }
    final MapKeyPropertyEnumReferenceSet.MyReference previous = getPrevious();
    if (previous instanceof MapKeyPropertyReference) {
      final MapKeyPropertyReference previousProp = ((MapKeyPropertyReference)previous);
      final PsiMethod method = previousProp.getResolvedMethod();
      // An unresolved previous property breaks the chain, and every later segment then has no
      // class to resolve in.
      if (method == null) return null;
      final PsiType returnType = method.getReturnType();
      // The List element class wins over the raw return type, so an indexed segment resolves in
      // the element class.
      final PsiClass listType = MapKeyPropertyEnumReferenceSet.getTypeParameterClass(returnType, CommonClassNames.JAVA_UTIL_LIST, 0);
      if (listType != null) {
        return listType;
      } else {
        return PsiTypesUtil.getPsiClass(returnType);
      }
    }
    final PsiClass previousValueClass = previous.getValueClass();
    if (previousValueClass == null) return null;
    final PsiNamedElement myLocalMethod = resolveProperty(previousValueClass, getValue());
    if (myLocalMethod instanceof BeanPropertyElement) {
      final PsiMethod method = ((BeanPropertyElement)myLocalMethod).getMethod();
      final PsiClass type = getTypeParameterIfMap(method, 1);
      if (type != null) return type;
    }
    return previousValueClass;
  }

  /**
   * Returns the key class K when this segment's getter returns Map<K,V>; the first segment and
   * getters that are not Maps give null.
   */
  @Nullable
  @Override
  protected PsiClass getKeyClass() {
    if (isUsedInIndexedConfigKeyPropertyChain()) {
      return null;
    }
    MapKeyPropertyEnumReferenceSet.MyReference previous = getPrevious();
    final PsiClass previousValueClass = previous.getValueClass();
    if (previousValueClass == null) return null;
    PsiNamedElement myLocalMethod = resolveProperty(previousValueClass, getValue());
    if (myLocalMethod instanceof BeanPropertyElement) {
      PsiMethod method = ((BeanPropertyElement)myLocalMethod).getMethod();
      final PsiClass type = getTypeParameterIfMap(method, 0);
      if (type != null) return type;
    }
    return null;
  }

  /**
   * Yields null when resolve() returned the key element itself (the arbitrary-key case) or
   * nothing, so chaining through such a segment stops.
   */
  @Nullable
  private PsiMethod getResolvedMethod() {
    final PsiElement resolve = resolve();
    if (resolve instanceof BeanPropertyElement) {
      return ((BeanPropertyElement)resolve).getMethod();
    }
    return null;
  }
}
