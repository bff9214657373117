// Stand-in for the host IDE's UReferenceExpression: the UAST view of a reference by name (e.g. to a constant).
package org.jetbrains.uast;

public interface UReferenceExpression extends UExpression, UResolvable {
  /** The name of the declaration the reference resolves to, or null. */
  default String getResolvedName() {
    return resolve() instanceof com.intellij.psi.PsiNamedElement named ? named.getName() : null;
  }
}
