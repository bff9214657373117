// Stand-in for the host IDE's DefaultHighlightVisitorBasedInspection: runs the general highlighting of a file and gives its
// results; the stand-in's general highlighting reports the references that do not resolve.
package com.intellij.codeInspection;

import com.intellij.codeInsight.daemon.impl.HighlightInfo;
import com.intellij.codeInsight.daemon.impl.HighlightInfoType;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;

import java.util.ArrayList;
import java.util.List;

public class DefaultHighlightVisitorBasedInspection {
  /**
   * All three flags are ignored here, and only unresolved hard references are reported; in the
   * host they decide whether error elements, annotators and suppressed problems count in the
   * results.
   */
  public static List<Pair<PsiFile, HighlightInfo>> runGeneralHighlighting(PsiFile file, boolean highlightErrorElements, boolean runAnnotators,
                                                                          boolean ignoreSuppressed) {
    List<Pair<PsiFile, HighlightInfo>> result = new ArrayList<>();
    collect(file, file, result);
    return result;
  }

  private static void collect(PsiFile file, PsiElement element, List<Pair<PsiFile, HighlightInfo>> result) {
    TextRange range = element.getTextRange();
    if (range != null) {
      for (PsiReference reference : element.getReferences()) {
        if (reference.isSoft()) continue;
        boolean unresolved = reference instanceof PsiPolyVariantReference poly ? poly.multiResolve(false).length == 0 : reference.resolve() == null;
        if (unresolved) {
          TextRange absolute = reference.getRangeInElement().shiftRight(range.getStartOffset());
          result.add(Pair.create(file, new HighlightInfo(HighlightInfoType.WRONG_REF, absolute.getStartOffset(), absolute.getEndOffset(),
                                                         ProblemsHolder.unresolvedReferenceMessage(reference))));
        }
      }
    }
    for (PsiElement child : element.getChildren()) collect(file, child, result);
  }
}
