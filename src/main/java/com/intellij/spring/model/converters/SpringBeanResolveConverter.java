package com.intellij.spring.model.converters;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.fixes.bean.SpringBeanResolveQuickFixManager;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.spring.model.utils.SpringModelUtils;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.spring.model.xml.beans.SpringInjection;
import com.intellij.spring.model.xml.beans.TypeHolderUtil;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.ResolvingConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves a bean name written in XML to the bean of that name in the file's Spring model; the
 * variants are the beans of the types that the attribute requires.
 */
public class SpringBeanResolveConverter extends ResolvingConverter<SpringBeanPointer<?>> {
  @Override
  @Nullable
  public SpringBeanPointer<?> fromString(@Nullable String s, @NotNull ConvertContext context) {
    if (s == null || s.isBlank()) return null;
    return SpringModelSearchers.findBean(getSpringModel(context), s.trim());
  }

  @Override
  @Nullable
  public String toString(@Nullable SpringBeanPointer<?> pointer, @NotNull ConvertContext context) {
    return pointer == null ? null : pointer.getName();
  }

  /** The element that declares the bean. */
  @Override
  @Nullable
  public PsiElement getPsiElement(@Nullable SpringBeanPointer<?> pointer) {
    return pointer == null ? null : pointer.getPsiElement();
  }

  @Override
  @NotNull
  public Collection<SpringBeanPointer<?>> getVariants(@NotNull ConvertContext context) {
    List<String> required = getRequiredClasses(context);
    List<SpringBeanPointer<?>> variants = new ArrayList<>();
    for (SpringBeanPointer<?> pointer : getSpringModel(context).getAllCommonBeans()) {
      if (pointer.isValid() && pointer.getName() != null && isOfRequiredType(pointer, required)) variants.add(pointer);
    }
    return variants;
  }

  /**
   * The fixes of the bean resolve quick fix manager for a name that resolves to no bean: in the beans element that holds the
   * value, for the bean of that name, of the required classes (and of the class that the injection holding the value needs).
   */
  @Override
  public LocalQuickFix[] getQuickFixes(@NotNull ConvertContext context) {
    DomElement element = context.getInvocationElement();
    List<PsiClassType> required = new ArrayList<>();
    for (String className : getRequiredClasses(context)) {
      required.add(JavaPsiFacade.getElementFactory(context.getFile().getProject())
                     .createTypeByFQClassName(className, GlobalSearchScope.allScope(context.getFile().getProject())));
    }
    PsiClassType injected = element.getParent() instanceof SpringInjection injection ? TypeHolderUtil.getRequiredClassType(injection) : null;
    if (injected != null) required.add(injected);
    return SpringBeanResolveQuickFixManager.getInstance().getQuickFixes(context, element.getParentOfType(Beans.class, false),
                                                                        ((GenericDomValue<?>)element).getStringValue(), required);
  }

  @NotNull
  protected CommonSpringModel getSpringModel(@NotNull ConvertContext context) {
    return SpringModelUtils.getInstance().getSpringModel(context.getXmlElement());
  }

  /**
   * The classes that the attribute's RequiredBeanType names; none when it has none.
   */
  @NotNull
  protected static List<String> getRequiredClasses(@NotNull ConvertContext context) {
    DomElement element = context.getInvocationElement();
    RequiredBeanType requiredBeanType = element.getAnnotation(RequiredBeanType.class);
    return requiredBeanType == null ? List.of() : List.of(requiredBeanType.value());
  }

  /**
   * Whether the bean's class is one of the required classes or inherits from one.
   */
  protected static boolean isOfRequiredType(@NotNull SpringBeanPointer<?> pointer, @NotNull List<String> required) {
    if (required.isEmpty()) return true;
    PsiClass beanClass = pointer.getBeanClass();
    if (beanClass == null) return false;
    for (String className : required) {
      if (InheritanceUtil.isInheritor(beanClass, false, className) || className.equals(beanClass.getQualifiedName())) return true;
    }
    return false;
  }
}
