// Stand-in for the host IDE's JamMethodMeta: the JAM meta of annotated methods.
package com.intellij.jam.reflect;

import com.intellij.jam.JamElement;
import com.intellij.jam.JamService;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiMethod;
import com.intellij.semantic.SemKey;

import java.util.function.Function;

public class JamMethodMeta<Jam extends JamElement> extends JamMemberMeta<PsiMethod, Jam> {
  public JamMethodMeta(Class<Jam> jamClass) {
    super(jamClass);
  }

  /** A meta whose elements the function makes, kept under a key of their own named after the element class. */
  public JamMethodMeta(Class<Jam> jamClass, Function<PsiElementRef<PsiMethod>, Jam> instantiator) {
    super(null, instantiator, JamService.JAM_ELEMENT_KEY.subKey(jamClass.getName()));
  }

  public JamMethodMeta(JamMemberArchetype<? super PsiMethod, ? super Jam> parent, Function<PsiElementRef<PsiMethod>, Jam> instantiator,
                       SemKey<Jam> jamKey) {
    super(parent, instantiator, jamKey);
  }

  /** Elements made by the element class's constructor that takes the PSI reference (or the PSI method), kept under the given key. */
  public JamMethodMeta(JamMemberArchetype<? super PsiMethod, ? super Jam> parent, Class<Jam> jamClass, SemKey<Jam> jamKey) {
    super(parent, jamClass, jamKey);
  }

  @Override
  public JamMethodMeta<Jam> addAnnotation(JamAnnotationMeta meta) {
    super.addAnnotation(meta);
    return this;
  }
}
