// Stand-in for the host IDE's JamChildrenQuery: finds the JAM elements among the members of a class (e.g. its annotated methods).
package com.intellij.jam.reflect;

import com.intellij.jam.JamElement;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiMethod;

import java.util.ArrayList;
import java.util.List;

public abstract class JamChildrenQuery<Jam extends JamElement> {
  /** The JAM elements among the children of the class. */
  public abstract List<Jam> findChildren(PsiElementRef<? extends PsiClass> parentRef);

  /** The methods of the class that carry the annotation, as elements of the meta. */
  public static <Jam extends JamElement> JamChildrenQuery<Jam> annotatedMethods(String annotationName, JamMemberMeta<PsiMethod, Jam> meta) {
    return new JamChildrenQuery<>() {
      @Override
      public List<Jam> findChildren(PsiElementRef<? extends PsiClass> parentRef) {
        List<Jam> result = new ArrayList<>();
        PsiClass psiClass = parentRef.getPsiElement();
        if (psiClass == null) return result;
        for (PsiMethod method : psiClass.getMethods()) {
          if (method.hasAnnotation(annotationName)) result.add(meta.createJamElement(PsiElementRef.real(method)));
        }
        return result;
      }
    };
  }
}
