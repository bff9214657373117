// Stand-in for the host IDE's JamClassMeta: the JAM meta of annotated classes.
package com.intellij.jam.reflect;

import com.intellij.jam.JamService;

import com.intellij.jam.JamElement;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;

import java.util.function.Function;

public class JamClassMeta<Jam extends JamElement> extends JamMemberMeta<PsiClass, Jam> {
  public JamClassMeta(Class<Jam> jamClass) {
    super(jamClass);
  }

  /** Elements made by the class's constructor from the PSI reference or class, kept under the given key. */
  public JamClassMeta(JamMemberArchetype<? super PsiClass, ? super Jam> parent, Class<Jam> jamClass, SemKey<Jam> jamKey) {
    super(parent, jamClass, jamKey);
  }

  public JamClassMeta(JamMemberArchetype<? super PsiClass, ? super Jam> parent, Function<PsiElementRef<PsiClass>, Jam> instantiator,
                      SemKey<Jam> jamKey) {
    super(parent, instantiator, jamKey);
  }

  @Override
  public JamClassMeta<Jam> addAnnotation(JamAnnotationMeta meta) {
    super.addAnnotation(meta);
    return this;
  }

  /** Elements made by the instantiator from the PSI reference, kept under a key of their own named after the class. */
  public JamClassMeta(Class<Jam> jamClass, Function<PsiElementRef<PsiClass>, Jam> instantiator) {
    super(null, instantiator, JamService.JAM_ELEMENT_KEY.subKey(jamClass.getName()));
  }
}
