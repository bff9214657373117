/*
 * Represents a class that turns on auto-configuration. META builds instances for a direct
 * @EnableAutoConfiguration, and the public constructor builds them for any other annotation that
 * carries it, named by that annotation's name. getAnnotations lists the candidate annotation names
 * for a module. getExcludes reads exclude and excludeName through a meta built on
 * EXCLUDE_ARCHETYPE, so the same attribute reading works for whichever annotation the instance
 * holds.
 */
package com.intellij.spring.boot.model.autoconfigure.jam;

import com.intellij.codeInsight.MetaAnnotationUtil;
import com.intellij.jam.JamClassAttributeElement;
import com.intellij.jam.JamElement;
import com.intellij.jam.JamService;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamAnnotationArchetype;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamClassAttributeMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.semantic.SemKey;
import com.intellij.util.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A class that enables Spring Boot's auto-configuration: through @EnableAutoConfiguration itself or an annotation that
 * carries it (such as @SpringBootApplication). It knows the auto-configuration classes it excludes.
 */
public class EnableAutoConfiguration implements JamElement {
  public static final String ENABLE_AUTO_CONFIGURATION = "org.springframework.boot.autoconfigure.EnableAutoConfiguration";

  public static final SemKey<EnableAutoConfiguration> JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("EnableAutoConfiguration");
  /**
   * The raw cast lets a key of the generic JamMemberMeta type be derived from MEMBER_META_KEY; the
   * two suppressions cover that cast.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static final SemKey<JamMemberMeta<PsiClass, EnableAutoConfiguration>> META_KEY =
    (SemKey)JamService.MEMBER_META_KEY.subKey("EnableAutoConfigurationMeta");

  private static final JamClassAttributeMeta.Collection EXCLUDE_META = JamAttributeMeta.classCollection("exclude");
  private static final JamStringAttributeMeta.Collection<String> EXCLUDE_NAME_META = JamAttributeMeta.collectionString("excludeName");

  /** The exclude and excludeName attributes, shared by the annotations that enable auto-configuration. */
  public static final JamAnnotationArchetype EXCLUDE_ARCHETYPE = new JamAnnotationArchetype().addAttribute(EXCLUDE_META).addAttribute(EXCLUDE_NAME_META);

  /**
   * The factory always passes ENABLE_AUTO_CONFIGURATION as the annotation name, so instances from
   * META read the direct annotation.
   */
  public static final JamClassMeta<EnableAutoConfiguration> META =
    new JamClassMeta<>(null, ref -> new EnableAutoConfiguration(ENABLE_AUTO_CONFIGURATION, ref.getPsiElement()), JAM_KEY)
      .addAnnotation(new JamAnnotationMeta(ENABLE_AUTO_CONFIGURATION, EXCLUDE_ARCHETYPE));

  private final String myAnnotationFqn;
  private final PsiClass myPsiClass;
  /**
   * Keyed to myAnnotationFqn with the shared archetype, so getAnnotation and getExcludes look up
   * that exact annotation on the class.
   */
  private final JamAnnotationMeta myAnnotationMeta;

  public EnableAutoConfiguration(@NotNull String annotationFqn, @NotNull PsiClass psiClass) {
    myAnnotationFqn = annotationFqn;
    myPsiClass = psiClass;
    myAnnotationMeta = new JamAnnotationMeta(annotationFqn, EXCLUDE_ARCHETYPE);
  }

  /**
   * The annotations that enable auto-configuration in the module: @EnableAutoConfiguration and the annotations that carry
   * it, directly or through other annotations.
   */
  public static @NotNull Function<Module, Collection<String>> getAnnotations() {
    // The function builds a fresh set on each call. LinkedHashSet keeps ENABLE_AUTO_CONFIGURATION
    // first and drops names reported twice.
    return module -> {
      Set<String> result = new LinkedHashSet<>();
      result.add(ENABLE_AUTO_CONFIGURATION);
      // A null module yields only the direct annotation; otherwise the annotations that carry it
      // are added.
      if (module != null) result.addAll(MetaAnnotationUtil.getAnnotationNamesWithChildren(module, ENABLE_AUTO_CONFIGURATION, false));
      return result;
    };
  }

  public @NotNull PsiClass getPsiElement() {
    return myPsiClass;
  }

  /** The annotation through which the class enables auto-configuration. */
  public @NotNull String getAnnotationFqn() {
    return myAnnotationFqn;
  }

  /**
   * Null when the class does not carry the annotation named by myAnnotationFqn.
   */
  public @Nullable PsiAnnotation getAnnotation() {
    return myAnnotationMeta.getAnnotation(myPsiClass);
  }

  /** The classes named in exclude, and those of excludeName that resolve. */
  public @NotNull List<PsiClass> getExcludes() {
    List<PsiClass> result = new ArrayList<>();
    for (JamClassAttributeElement element : myAnnotationMeta.getAttribute(myPsiClass, EXCLUDE_META)) {
      // Class literals that did not resolve are skipped.
      if (element.getValue() != null) result.add(element.getValue());
    }
    for (JamStringAttributeElement<String> element : myAnnotationMeta.getAttribute(myPsiClass, EXCLUDE_NAME_META)) {
      String name = element.getStringValue();
      // excludeName entries resolve in the annotated class's resolve scope. For example,
      // excludeName = "a.B" adds a.B only if that class is found there, and a class named in both
      // attributes appears twice.
      PsiClass excluded = name == null ? null : com.intellij.psi.JavaPsiFacade.getInstance(myPsiClass.getProject())
        .findClass(name, myPsiClass.getResolveScope());
      if (excluded != null) result.add(excluded);
    }
    return result;
  }

  @Override
  public boolean isValid() {
    // Validity depends on the class only; the annotation itself is not checked.
    return myPsiClass.isValid();
  }

  @Override
  public boolean equals(Object o) {
    // Equality needs the same class and the same annotation name. A class that enables
    // auto-configuration through two annotations therefore gives two distinct elements.
    return o instanceof EnableAutoConfiguration other && myPsiClass.equals(other.myPsiClass) && myAnnotationFqn.equals(other.myAnnotationFqn);
  }

  @Override
  public int hashCode() {
    // Combines the same two fields that equals compares, so equal elements hash alike.
    return myPsiClass.hashCode() * 31 + myAnnotationFqn.hashCode();
  }
}
