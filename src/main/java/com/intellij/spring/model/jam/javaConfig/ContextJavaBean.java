/*
 * Models a @Bean factory method as a Spring bean. The bean's names come from the annotation's name
 * attribute, or from value when name gives none, with the method's own name as the fallback.
 * getNames feeds getBeanName (the first name), getAliases (the rest) and getPomTargets (one
 * BeanNameTarget per name, each delegating to the method). BEAN_CLASS_METHOD_CONVERTER resolves
 * initMethod and destroyMethod against the class of the method's return type. METHOD_META creates
 * instances under BEAN_JAM_KEY, a subkey of the member-bean key.
 */
package com.intellij.spring.model.jam.javaConfig;

import com.intellij.ide.presentation.Presentation;
import com.intellij.jam.JamConverter;
import com.intellij.jam.JamSimpleReferenceConverter;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.semantic.SemKey;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @see org.springframework.context.annotation.Bean
 */
@Presentation(typeName = "@Bean")
public class ContextJavaBean extends SpringJavaBean {
  public static final String BEAN = "org.springframework.context.annotation.Bean";

  /**
   * Resolves a method name to a method of the bean's class that takes no parameters.
   */
  static final JamConverter<PsiMethod> BEAN_CLASS_METHOD_CONVERTER = new JamSimpleReferenceConverter<>() {
    @Override
    @Nullable
    public PsiMethod fromString(@Nullable String s, @NotNull JamStringAttributeElement<PsiMethod> context) {
      if (s == null || s.isEmpty()) return null;
      // The annotated method is found by walking up from the attribute's PSI. The bean class is
      // the class of its declared return type, so a primitive or unresolvable return type yields
      // null.
      PsiMethod beanMethod = PsiTreeUtil.getParentOfType(context.getPsiElement(), PsiMethod.class);
      PsiType returnType = beanMethod == null ? null : beanMethod.getReturnType();
      PsiClass beanClass = returnType == null ? null : PsiTypesUtil.getPsiClass(returnType);
      if (beanClass == null) return null;
      // Inherited methods are searched too (the true flag), and the first one with no parameters
      // wins; for "close", an overload close(boolean) is skipped and close() is returned.
      for (PsiMethod method : beanClass.findMethodsByName(s, true)) {
        if (method.getParameterList().getParametersCount() == 0) return method;
      }
      return null;
    }
  };

  private static final JamStringAttributeMeta.Collection<String> NAME_META = JamAttributeMeta.collectionString("name");
  private static final JamStringAttributeMeta.Collection<String> VALUE_META = JamAttributeMeta.collectionString("value");
  private static final JamStringAttributeMeta.Single<PsiMethod> INIT_METHOD_META =
    JamAttributeMeta.singleString("initMethod", BEAN_CLASS_METHOD_CONVERTER);
  private static final JamStringAttributeMeta.Single<PsiMethod> DESTROY_METHOD_META =
    JamAttributeMeta.singleString("destroyMethod", BEAN_CLASS_METHOD_CONVERTER);

  static final JamAnnotationMeta ANNO_META = new JamAnnotationMeta(BEAN)
    .addAttribute(NAME_META).addAttribute(VALUE_META).addAttribute(INIT_METHOD_META).addAttribute(DESTROY_METHOD_META);

  public static final SemKey<ContextJavaBean> BEAN_JAM_KEY = PSI_MEMBER_SPRING_BEAN_JAM_KEY.subKey("ContextJavaBean");
  public static final JamMethodMeta<ContextJavaBean> METHOD_META =
    new JamMethodMeta<>(null, ContextJavaBean::new, BEAN_JAM_KEY).addAnnotation(ANNO_META);

  protected ContextJavaBean(@NotNull PsiElementRef<PsiMethod> ref) {
    super(ref);
  }

  @NotNull
  public JamStringAttributeElement<PsiMethod> getInitMethodAttributeElement() {
    return ANNO_META.getAttribute(getPsiElement(), INIT_METHOD_META);
  }

  @NotNull
  public JamStringAttributeElement<PsiMethod> getDestroyMethodAttributeElement() {
    return ANNO_META.getAttribute(getPsiElement(), DESTROY_METHOD_META);
  }

  /**
   * The names the annotation gives (name, or else value), in order.
   */
  @NotNull
  public List<String> getNames() {
    List<String> names = new ArrayList<>();
    // name is tried first, and value is read only when name gave no usable entry, so name = "a",
    // value = "b" gives just [a]. Blank entries are dropped and the rest trimmed, so name = {" a
    // ", "", "b"} gives [a, b].
    for (JamStringAttributeMeta.Collection<String> meta : List.of(NAME_META, VALUE_META)) {
      for (JamStringAttributeElement<String> element : ANNO_META.getAttribute(getPsiElement(), meta)) {
        String name = element.getStringValue();
        if (name != null && !name.isBlank()) names.add(name.trim());
      }
      if (!names.isEmpty()) break;
    }
    return names;
  }

  /**
   * The first name the annotation gives, else the method's name.
   */
  @Override
  @Nullable
  public String getBeanName() {
    List<String> names = getNames();
    // With no names, a method dataSource() under a bare @Bean gets the bean name dataSource.
    return names.isEmpty() ? getPsiElement().getName() : names.get(0);
  }

  /**
   * The names after the first.
   */
  @Override
  public String @NotNull [] getAliases() {
    List<String> names = getNames();
    // With one name or none there are no aliases; [a, b, c] gives aliases b and c.
    return names.size() < 2 ? new String[0] : names.subList(1, names.size()).toArray(String[]::new);
  }

  /**
   * One target for each name of the bean (the method's name when the annotation gives none), each standing
   * at the method.
   */
  @NotNull
  public java.util.Collection<com.intellij.pom.PomNamedTarget> getPomTargets() {
    PsiMethod method = getPsiElement();
    List<String> names = getNames();
    // Falls back to the method's name as getBeanName does, so a bare @Bean still gets one target.
    if (names.isEmpty()) names = List.of(method.getName());
    List<com.intellij.pom.PomNamedTarget> targets = new ArrayList<>();
    for (String name : names) targets.add(new BeanNameTarget(name, method));
    return targets;
  }

  /**
   * A name of a bean declared by a method, standing at the method.
   */
  public static final class BeanNameTarget extends com.intellij.psi.DelegatePsiTarget implements com.intellij.pom.PomNamedTarget {
    private final String myName;

    public BeanNameTarget(@NotNull String name, @NotNull PsiMethod method) {
      super(method);
      myName = name;
    }

    @Override
    public String getName() {
      return myName;
    }

    @Override
    public boolean equals(Object o) {
      // Equality also needs matching names, so the targets for names a and b on the same method
      // stay distinct.
      return super.equals(o) && myName.equals(((BeanNameTarget)o).myName);
    }

    @Override
    public int hashCode() {
      // Mixes the name into the delegate's hash to keep it consistent with equals.
      return 31 * super.hashCode() + myName.hashCode();
    }
  }
}
