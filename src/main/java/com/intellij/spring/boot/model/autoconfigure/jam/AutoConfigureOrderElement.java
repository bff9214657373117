/*
 * Reads the classes that an ordering annotation on an auto-configuration class names. Each
 * subclass passes its annotation's name, and the constructor builds a meta with the value and name
 * attributes for that annotation. getClasses merges both attributes into one list: class literals
 * first, in attribute order, then names resolved in the annotated class's resolve scope.
 */
package com.intellij.spring.boot.model.autoconfigure.jam;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.JamClassAttributeElement;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamClassAttributeMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * An annotation that orders an auto-configuration class against others (@AutoConfigureAfter, @AutoConfigureBefore):
 * the classes it names by class literal ({@code value}) or by name ({@code name}).
 */
public abstract class AutoConfigureOrderElement extends JamBaseElement<PsiClass> {
  /**
   * The attribute metas are the same for every subclass, so they are static; only the annotation
   * meta differs per instance.
   */
  private static final JamClassAttributeMeta.Collection VALUE_META = JamAttributeMeta.classCollection("value");
  private static final JamStringAttributeMeta.Collection<String> NAME_META = JamAttributeMeta.collectionString("name");

  private final JamAnnotationMeta myAnnotationMeta;

  protected AutoConfigureOrderElement(@NotNull String annotationFqn, @NotNull PsiElementRef<PsiClass> ref) {
    super(ref);
    // Each instance gets its own meta keyed to the subclass's annotation, so getAttribute reads
    // only that annotation's attributes.
    myAnnotationMeta = new JamAnnotationMeta(annotationFqn).addAttribute(VALUE_META).addAttribute(NAME_META);
  }

  /** The auto-configuration classes named, those of {@code name} as far as they resolve. */
  @NotNull
  public List<PsiClass> getClasses() {
    PsiClass psiClass = getPsiElement();
    List<PsiClass> result = new ArrayList<>();
    for (JamClassAttributeElement element : myAnnotationMeta.getAttribute(psiClass, VALUE_META)) {
      // Class literals that did not resolve (getValue is null) are dropped silently.
      if (element.getValue() != null) result.add(element.getValue());
    }
    for (JamStringAttributeElement<String> element : myAnnotationMeta.getAttribute(psiClass, NAME_META)) {
      String name = element.getStringValue();
      // For example, name = {"a.B", "x.Missing"} adds the class a.B when it is found and skips
      // x.Missing. A class given in both value and name appears twice, because the list is not
      // deduplicated.
      PsiClass named = name == null ? null : JavaPsiFacade.getInstance(psiClass.getProject()).findClass(name, psiClass.getResolveScope());
      if (named != null) result.add(named);
    }
    return result;
  }
}
