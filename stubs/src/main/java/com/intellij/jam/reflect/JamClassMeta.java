// Stand-in for the host IDE's JamClassMeta: the JAM meta of annotated classes.
package com.intellij.jam.reflect;

import com.intellij.jam.JamElement;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;

import java.util.function.Function;

public class JamClassMeta<Jam extends JamElement> extends JamMemberMeta<PsiClass, Jam> {
  public JamClassMeta(Class<Jam> jamClass) {
    super(jamClass);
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
}
