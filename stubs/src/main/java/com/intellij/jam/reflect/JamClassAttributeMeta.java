// Stand-in for the host IDE's JamClassAttributeMeta: the meta of an annotation attribute holding class literals.
package com.intellij.jam.reflect;

import com.intellij.jam.JamClassAttributeElement;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiArrayInitializerMemberValue;
import com.intellij.psi.PsiElementRef;

import java.util.ArrayList;
import java.util.List;

/**
 * Single wraps the named attribute of the referenced annotation; Collection reads the declared
 * value at once, one element per array item, giving an empty list when the annotation or attribute
 * is absent.
 */
public abstract class JamClassAttributeMeta<JamType> extends JamAttributeMeta<JamType> {
  protected JamClassAttributeMeta(String attrName) {
    super(attrName);
  }

  public static class Single extends JamClassAttributeMeta<JamClassAttributeElement> {
    public Single(String attrName) {
      super(attrName);
    }

    @Override
    public JamClassAttributeElement getJam(PsiElementRef<PsiAnnotation> anno) {
      return new JamClassAttributeElement(getAttributeName(), anno);
    }
  }

  public static class Collection extends JamClassAttributeMeta<List<JamClassAttributeElement>> {
    public Collection(String attrName) {
      super(attrName);
    }

    /** One element per class literal of the attribute (a single literal or an array of them). */
    @Override
    public List<JamClassAttributeElement> getJam(PsiElementRef<PsiAnnotation> anno) {
      PsiAnnotation annotation = anno == null ? null : anno.getPsiElement();
      PsiAnnotationMemberValue value = annotation == null ? null : annotation.findDeclaredAttributeValue(getAttributeName());
      if (value == null) return List.of();
      PsiAnnotationMemberValue[] items = value instanceof PsiArrayInitializerMemberValue array
                                         ? array.getInitializers() : new PsiAnnotationMemberValue[]{value};
      List<JamClassAttributeElement> result = new ArrayList<>();
      for (PsiAnnotationMemberValue item : items) result.add(new JamClassAttributeElement(item));
      return result;
    }
  }
}
