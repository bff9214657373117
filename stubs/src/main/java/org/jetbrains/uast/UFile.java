// Stand-in for the host IDE's UFile: the UAST of a source file, its classes.
package org.jetbrains.uast;

import com.intellij.psi.PsiFile;

import java.util.List;

public interface UFile extends UElement {
  PsiFile getSourcePsi();

  String getPackageName();

  List<UClass> getClasses();
}
