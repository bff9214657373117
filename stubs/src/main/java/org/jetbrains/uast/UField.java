// Stand-in for the host IDE's UField: the UAST view of a field.
package org.jetbrains.uast;

import com.intellij.psi.PsiField;

public interface UField extends UVariable, PsiField {
  @Override
  PsiField getJavaPsi();

  default boolean isFinal() {
    return getJavaPsi().hasModifierProperty(com.intellij.psi.PsiModifier.FINAL);
  }

  /** The UAST view of the field's initializer, or null. */
  default UExpression getUastInitializer() {
    com.intellij.psi.PsiExpression initializer = getJavaPsi().getInitializer();
    return initializer == null ? null : JavaUastConverter.convert(initializer) instanceof UExpression expression ? expression : null;
  }
}
