// Stand-in for the host IDE's JamParameterMeta: describes the JAM elements of annotated method parameters.
package com.intellij.jam.reflect;

import com.intellij.jam.JamElement;
import com.intellij.psi.PsiParameter;

public class JamParameterMeta<Jam extends JamElement> extends JamMemberMeta<PsiParameter, Jam> {
  public JamParameterMeta(Class<Jam> jamClass) {
    super(jamClass);
  }

  @Override
  public JamParameterMeta<Jam> addAnnotation(JamAnnotationMeta meta) {
    super.addAnnotation(meta);
    return this;
  }
}
