// Stand-in for the host IDE's MergeableLineMarkerInfo: a gutter mark that merges with marks of the same kind on its line into one icon.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.Icon;

public abstract class MergeableLineMarkerInfo<T extends PsiElement> extends LineMarkerInfo<T> {
  public MergeableLineMarkerInfo(T element, TextRange textRange, Icon icon, Function<? super T, String> tooltipProvider,
                                 GutterIconNavigationHandler<T> navHandler, GutterIconRenderer.Alignment alignment,
                                 Supplier<String> accessibleNameProvider) {
    super(element, textRange, icon, tooltipProvider, navHandler, alignment, accessibleNameProvider);
  }

  /** Whether the mark merges with the other one on its line. */
  public abstract boolean canMergeWith(MergeableLineMarkerInfo<?> info);

  /** The icon of the merged marks. */
  public abstract Icon getCommonIcon(List<? extends MergeableLineMarkerInfo<?>> infos);

  /** Merges the marks of one line that can merge: each mark joins the first one it can merge with. */
  public static List<LineMarkerInfo<?>> merge(List<? extends MergeableLineMarkerInfo<?>> markers) {
    List<LineMarkerInfo<?>> result = new java.util.ArrayList<>();
    List<MergeableLineMarkerInfo<?>> leaders = new java.util.ArrayList<>();
    for (MergeableLineMarkerInfo<?> marker : markers) {
      boolean merged = false;
      for (MergeableLineMarkerInfo<?> leader : leaders) {
        if (leader.canMergeWith(marker)) {
          merged = true;
          break;
        }
      }
      if (!merged) {
        leaders.add(marker);
        result.add(marker);
      }
    }
    return result;
  }
}
