package com.intellij.spring.model.jam;

import com.intellij.codeInsight.MetaAnnotationUtil;
import com.intellij.jam.JamElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import com.intellij.semantic.SemRegistrar;
import com.intellij.semantic.SemService;
import com.intellij.spring.model.jam.stereotype.SpringStereotypeElement;

import java.util.Collection;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Registers JAM elements for classes marked by an annotation or by a custom annotation that the
 * annotation marks (a "meta" component such as a class annotated with @MyService, where @MyService
 * carries @Service).
 */
public final class SpringSemContributorUtil {
  private SpringSemContributorUtil() {
  }

  /**
   * Registers, for the classes of the pattern, the meta that the function picks for the class and
   * the element that this meta creates.
   */
  public static <T extends JamElement> void registerMetaComponents(@NotNull SemService semService,
                                                                   @NotNull SemRegistrar registrar,
                                                                   @NotNull ElementPattern<? extends PsiClass> pattern,
                                                                   @NotNull SemKey<JamMemberMeta<PsiClass, T>> metaKey,
                                                                   @NotNull SemKey<T> semKey,
                                                                   @NotNull Function<PsiClass, JamMemberMeta<PsiClass, T>> metaFunction) {
    registrar.registerSemElementProvider(metaKey, pattern, psiClass -> metaFunction.apply(psiClass));
    registrar.registerSemElementProvider(semKey, pattern, psiClass -> {
      JamMemberMeta<PsiClass, T> meta = semService.getSemElement(metaKey, psiClass);
      return meta == null ? null : meta.createJamElement(PsiElementRef.real(psiClass));
    });
  }

  @NotNull
  public static <T extends JamElement> Function<PsiClass, JamMemberMeta<PsiClass, T>> createFunction(@NotNull SemKey<T> semKey,
                                                                                                   @NotNull Collection<String> annotations,
                                                                                                   @NotNull BiFunction<String, PsiClass, T> producer,
                                                                                                   @Nullable Consumer<JamClassMeta<T>> metaConsumer,
                                                                                                   boolean includeAnnotations) {
    return createFunction(semKey, annotations, producer, metaConsumer, null, includeAnnotations);
  }

  /**
   * A function that finds the first annotation of a class that is one of the annotations (when
   * includeAnnotations is set) or is annotated with one of them, and makes a class meta for it
   * whose elements the producer creates from that annotation's name and the class.
   */
  @NotNull
  public static <T extends JamElement> Function<PsiClass, JamMemberMeta<PsiClass, T>> createFunction(@NotNull SemKey<T> semKey,
                                                                                                   @NotNull Collection<String> annotations,
                                                                                                   @NotNull BiFunction<String, PsiClass, T> producer,
                                                                                                   @Nullable Consumer<JamClassMeta<T>> metaConsumer,
                                                                                                   @Nullable Function<String, JamAnnotationMeta> annotationMetaProducer,
                                                                                                   boolean includeAnnotations) {
    return psiClass -> {
      for (PsiAnnotation annotation : psiClass.getAnnotations()) {
        String name = annotation.getQualifiedName();
        if (name == null) continue;
        boolean matches = annotations.contains(name)
                          ? includeAnnotations
                          : isAnnotatedWithAny(annotation.resolveAnnotationType(), annotations);
        if (!matches) continue;
        JamClassMeta<T> meta = new JamClassMeta<>(null, ref -> producer.apply(name, ref.getPsiElement()), semKey);
        meta.addAnnotation(annotationMetaProducer != null ? annotationMetaProducer.apply(name) : new JamAnnotationMeta(name));
        if (metaConsumer != null) metaConsumer.accept(meta);
        return meta;
      }
      return null;
    };
  }

  private static boolean isAnnotatedWithAny(@Nullable PsiClass annotationClass, @NotNull Collection<String> annotations) {
    return annotationClass != null && MetaAnnotationUtil.isMetaAnnotated(annotationClass, annotations);
  }

  /**
   * Makes the elements of each meta stand for their class wherever the class is a target.
   */
  @NotNull
  public static <T extends SpringStereotypeElement> Consumer<JamClassMeta<T>> createStereotypeConsumer() {
    return SpringStereotypeElement::addPomTargetProducer;
  }

  /**
   * A function like the one above whose annotations depend on the class's module (asked of the getter for the module of
   * each class) and whose producer takes the annotation's name and the class as a pair; the annotations themselves count.
   */
  @NotNull
  public static <T extends JamElement> Function<PsiClass, JamMemberMeta<PsiClass, T>> createFunction(@NotNull SemKey<T> semKey,
                                                                                                   @NotNull Class<T> jamClass,
                                                                                                   @NotNull com.intellij.util.Function<com.intellij.openapi.module.Module, Collection<String>> annotationsGetter,
                                                                                                   @NotNull com.intellij.util.Function<com.intellij.openapi.util.Pair<String, PsiClass>, T> producer,
                                                                                                   @Nullable Consumer<JamClassMeta<T>> metaConsumer) {
    return psiClass -> {
      com.intellij.openapi.module.Module module = com.intellij.openapi.module.ModuleUtilCore.findModuleForPsiElement(psiClass);
      Collection<String> annotations = annotationsGetter.fun(module);
      return createFunction(semKey, annotations, (String name, PsiClass aClass) -> producer.fun(com.intellij.openapi.util.Pair.create(name, aClass)),
                            metaConsumer, true).apply(psiClass);
    };
  }
}
