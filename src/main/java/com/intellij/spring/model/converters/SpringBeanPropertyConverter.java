/*
 * Converts a dotted property path of a bean element into the properties it walks and back, and
 * gives each name a reference with completion. Every walk starts at the enclosing bean's class and
 * steps to the class of each property's type. Every name but the last needs a getter, and the last
 * needs a setter.
 */
package com.intellij.spring.model.converters;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.impl.beanProperties.BeanProperty;
import com.intellij.psi.util.PropertyUtilBase;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.Converter;
import com.intellij.util.xml.CustomReferenceConverter;
import com.intellij.util.xml.GenericDomValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

/**
 * A property path of a bean element ({@code address.city}): each name is a property of the class of the one before it,
 * the first of the bean's class; the last one is written through its setter, the others read through their getters.
 */
public class SpringBeanPropertyConverter extends Converter<List<BeanProperty>> implements CustomReferenceConverter<List<BeanProperty>> {
  @Override
  @Nullable
  public List<BeanProperty> fromString(@Nullable String s, ConvertContext context) {
    if (s == null || s.isBlank()) return null;
    List<BeanProperty> properties = new ArrayList<>();
    // Trailing empty names vanish without a limit, but "a..b" keeps an empty middle name, which
    // findAccessor rejects, so the value fails.
    String[] names = s.trim().split("\\.");
    PsiClass psiClass = getBeanClass(context);
    for (int i = 0; i < names.length; i++) {
      PsiMethod accessor = findAccessor(psiClass, names[i], i == names.length - 1);
      if (accessor == null) return null;
      properties.add(BeanProperty.createBeanProperty(accessor));
      // A property of primitive or unresolved type gives a null class, so any further name fails:
      // with an int age, "age.x" converts to null.
      psiClass = PsiTypesUtil.getPsiClass(PropertyUtilBase.getPropertyType(accessor));
    }
    return properties;
  }

  @Override
  public String toString(@Nullable List<BeanProperty> properties, ConvertContext context) {
    return properties == null ? null : properties.stream().map(BeanProperty::getName).collect(Collectors.joining("."));
  }

  /** One reference for each name of the path, resolving to the name's accessor. */
  @Override
  public PsiReference[] createReferences(GenericDomValue<List<BeanProperty>> value, PsiElement element, ConvertContext context) {
    String text = value.getStringValue();
    if (text == null) return PsiReference.EMPTY_ARRAY;
    List<PsiReference> references = new ArrayList<>();
    // The -1 limit keeps a trailing empty name, so "address." still gets a reference for the part
    // being typed after the dot.
    String[] names = text.split("\\.", -1);
    // Ranges start at 1, past the element's first character, and each step adds the name plus its
    // dot: "address.city" gives 1..8 and 9..13.
    int start = 1;
    for (int i = 0; i < names.length; i++) {
      int index = i;
      references.add(new PsiReferenceBase<>(element, new TextRange(start, start + names[i].length())) {
        @Override
        public PsiElement resolve() {
          PsiClass psiClass = getBeanClass(context);
          PsiMethod accessor = null;
          for (int j = 0; j <= index; j++) {
            // Only the true last name of the path is looked up as a setter; the names up to this
            // one are read through getters.
            accessor = findAccessor(psiClass, names[j], j == names.length - 1);
            psiClass = accessor == null ? null : PsiTypesUtil.getPsiClass(PropertyUtilBase.getPropertyType(accessor));
          }
          // A middle name resolves only if its type leads on to a class, since the path must
          // continue through it; the last name needs only its setter.
          return psiClass == null && index < names.length - 1 ? null : accessor;
        }

        /** The properties of the class of the name before (the bean's first): writable ones for the last name, readable ones before it. */
        @Override
        public Object[] getVariants() {
          PsiClass psiClass = getBeanClass(context);
          for (int j = 0; j < index && psiClass != null; j++) {
            PsiMethod getter = findAccessor(psiClass, names[j], false);
            psiClass = getter == null ? null : PsiTypesUtil.getPsiClass(PropertyUtilBase.getPropertyType(getter));
          }
          // distinct drops repeated names, such as overloaded setters or accessors found in
          // several classes of the hierarchy.
          return psiClass == null ? new Object[0] : Arrays.stream(psiClass.getAllMethods())
            .filter(index == names.length - 1 ? PropertyUtilBase::isSimplePropertySetter : PropertyUtilBase::isSimplePropertyGetter)
            .map(PropertyUtilBase::getPropertyName).distinct().toArray();
        }
      });
      start += names[i].length() + 1;
    }
    return references.toArray(PsiReference.EMPTY_ARRAY);
  }

  @Nullable
  private static PsiClass getBeanClass(ConvertContext context) {
    DomSpringBean bean = context.getInvocationElement().getParentOfType(DomSpringBean.class, false);
    return bean == null ? null : bean.getBeanClass();
  }

  @Nullable
  private static PsiMethod findAccessor(@Nullable PsiClass psiClass, String name, boolean setter) {
    if (psiClass == null || name.isEmpty()) return null;
    // Accessors are looked up as non-static, in superclasses too; an empty name finds nothing.
    return setter ? PropertyUtilBase.findPropertySetter(psiClass, name, false, true) : PropertyUtilBase.findPropertyGetter(psiClass, name, false, true);
  }
}
