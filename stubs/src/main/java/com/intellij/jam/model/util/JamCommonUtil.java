// Stand-in for the host IDE's JamCommonUtil: reads constant values and class literals of annotation attributes.
package com.intellij.jam.model.util;

import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClassObjectAccessExpression;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiLiteral;
import com.intellij.psi.PsiType;

public final class JamCommonUtil {
  private JamCommonUtil() {
  }

  /** The value of an attribute when it is of the given class: a constant (literal or constant expression),
   *  or for PsiType / PsiClass the type or class of a class literal. */
  public static <T> T getObjectValue(PsiAnnotationMemberValue value, Class<T> clazz) {
    Object object;
    if (value instanceof PsiClassObjectAccessExpression classLiteral) {
      PsiType type = classLiteral.getOperand().getType();
      object = clazz == PsiType.class ? type : type instanceof PsiClassType classType ? classType.resolve() : null;
    }
    else if (value instanceof PsiLiteral literal) {
      object = literal.getValue();
    }
    else if (value instanceof PsiExpression) {
      object = JavaPsiFacade.getInstance(value.getProject()).getConstantEvaluationHelper().computeConstantExpression(value);
    }
    else {
      return null;
    }
    return clazz.isInstance(object) ? clazz.cast(object) : null;
  }
}
