// Stand-in for the host IDE's UInjectionHost: the UAST view of a string literal that can host references and injections.
package org.jetbrains.uast.expressions;

import com.intellij.psi.PsiLanguageInjectionHost;
import org.jetbrains.uast.UExpression;

public interface UInjectionHost extends UExpression {
  PsiLanguageInjectionHost getPsiLanguageInjectionHost();

  boolean isString();
}
