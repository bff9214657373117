// Stand-in for the host IDE's JamStringAttributeMeta: a string attribute (single or array) with its converter.
package com.intellij.jam.reflect;

import com.intellij.jam.JamConverter;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiArrayInitializerMemberValue;
import com.intellij.psi.PsiElementRef;

import java.util.ArrayList;
import java.util.List;

/**
 * Single binds one element to the named attribute; Collection reads the declared value itself and
 * wraps the lone value, or each array initializer, with the shared converter, giving an empty list
 * when the reference, annotation or attribute is absent.
 */
public abstract class JamStringAttributeMeta<T, JamType> extends JamAttributeMeta<JamType> {
  protected final JamConverter<T> myConverter;

  protected JamStringAttributeMeta(String attrName, JamConverter<T> converter) {
    super(attrName);
    myConverter = converter;
  }

  public JamConverter<T> getConverter() {
    return myConverter;
  }

  public static class Single<T> extends JamStringAttributeMeta<T, JamStringAttributeElement<T>> {
    public Single(String attrName, JamConverter<T> converter) {
      super(attrName, converter);
    }

    @Override
    public JamStringAttributeElement<T> getJam(PsiElementRef<PsiAnnotation> anno) {
      return new JamStringAttributeElement<>(getAttributeName(), anno, myConverter);
    }
  }

  /** An array attribute: one element per array item (a single value counts as one item). */
  public static class Collection<T> extends JamStringAttributeMeta<T, List<JamStringAttributeElement<T>>> {
    public Collection(String attrName, JamConverter<T> converter) {
      super(attrName, converter);
    }

    @Override
    public List<JamStringAttributeElement<T>> getJam(PsiElementRef<PsiAnnotation> anno) {
      PsiAnnotation annotation = anno == null ? null : anno.getPsiElement();
      PsiAnnotationMemberValue value = annotation == null ? null : annotation.findDeclaredAttributeValue(getAttributeName());
      if (value == null) return List.of();
      PsiAnnotationMemberValue[] items = value instanceof PsiArrayInitializerMemberValue array
                                         ? array.getInitializers() : new PsiAnnotationMemberValue[]{value};
      List<JamStringAttributeElement<T>> result = new ArrayList<>();
      for (PsiAnnotationMemberValue item : items) {
        result.add(new JamStringAttributeElement<>(item, myConverter));
      }
      return result;
    }
  }
}
