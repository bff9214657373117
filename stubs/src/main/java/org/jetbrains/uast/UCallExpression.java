// Stand-in for the host IDE's UCallExpression: the UAST view of a method or constructor call.
package org.jetbrains.uast;

import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;

import java.util.List;

public interface UCallExpression extends UExpression, UResolvable {
  /** The called method's name as written; null for a constructor call. */
  String getMethodName();

  /** The qualifier the method is called on ({@code a} in {@code a.b()}), or null. */
  UExpression getReceiver();

  PsiType getReceiverType();

  List<UExpression> getValueArguments();

  int getValueArgumentCount();

  /** The argument passed for the parameter at the index, or null. */
  default UExpression getArgumentForParameter(int i) {
    List<UExpression> arguments = getValueArguments();
    return i >= 0 && i < arguments.size() ? arguments.get(i) : null;
  }

  PsiType getReturnType();

  @Override
  PsiMethod resolve();
}
