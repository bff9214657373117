// Stand-in for the host IDE's JamAttributeMeta: describes one annotation attribute and builds its JAM value.
package com.intellij.jam.reflect;

import com.intellij.jam.JamConverter;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElementRef;

public abstract class JamAttributeMeta<JamType> {
  private final String myAttrName;

  protected JamAttributeMeta(String attrName) {
    myAttrName = attrName;
  }

  private static final JamConverter<String> STRING = new JamConverter<>() {
    @Override
    public String fromString(String s, JamStringAttributeElement<String> context) {
      return s;
    }
  };

  /** The converter may make a subtype of the attribute's value type (a bean pointer of any bean type for a raw pointer attribute). */
  @SuppressWarnings("unchecked")
  public static <T> JamStringAttributeMeta.Single<T> singleString(String attrName, JamConverter<? extends T> converter) {
    return new JamStringAttributeMeta.Single<>(attrName, (JamConverter<T>)converter);
  }

  public static JamStringAttributeMeta.Collection<String> collectionString(String attrName) {
    return collectionString(attrName, STRING);
  }

  public static <T> JamStringAttributeMeta.Collection<T> collectionString(String attrName, JamConverter<T> converter) {
    return new JamStringAttributeMeta.Collection<>(attrName, converter);
  }

  public static JamClassAttributeMeta.Single singleClass(String attrName) {
    return new JamClassAttributeMeta.Single(attrName);
  }

  public static JamClassAttributeMeta.Collection classCollection(String attrName) {
    return new JamClassAttributeMeta.Collection(attrName);
  }

  public String getAttributeName() {
    return myAttrName;
  }

  /** The attribute's value in the referenced annotation (the reference may be null when there is no annotation). */
  public abstract JamType getJam(PsiElementRef<PsiAnnotation> anno);

  /** A single string attribute whose value is the text itself. */
  public static JamStringAttributeMeta.Single<String> singleString(String attrName) {
    return singleString(attrName, STRING);
  }
}
