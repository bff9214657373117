// Stand-in for the host IDE's LineMarkerInfo: a gutter mark on an element, with its icon and tooltip.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import java.util.function.Function;

import javax.swing.Icon;

public class LineMarkerInfo<T extends PsiElement> {
  private final T myElement;
  private final TextRange myRange;
  private final Icon myIcon;
  private final Function<? super T, String> myTooltipProvider;

  public LineMarkerInfo(T element, TextRange range, Icon icon, Function<? super T, String> tooltipProvider) {
    myElement = element;
    myRange = range;
    myIcon = icon;
    myTooltipProvider = tooltipProvider;
  }

  private GutterIconNavigationHandler<T> myNavigationHandler;
  private com.intellij.openapi.editor.markup.GutterIconRenderer.Alignment myIconAlignment =
    com.intellij.openapi.editor.markup.GutterIconRenderer.Alignment.RIGHT;
  private java.util.function.Supplier<String> myAccessibleNameProvider;

  /** A mark with what a click on it does, where its icon stands and the name a screen reader reads. */
  public LineMarkerInfo(T element, TextRange range, Icon icon, Function<? super T, String> tooltipProvider,
                        GutterIconNavigationHandler<T> navHandler, com.intellij.openapi.editor.markup.GutterIconRenderer.Alignment alignment,
                        java.util.function.Supplier<String> accessibleNameProvider) {
    this(element, range, icon, tooltipProvider);
    myNavigationHandler = navHandler;
    if (alignment != null) myIconAlignment = alignment;
    myAccessibleNameProvider = accessibleNameProvider;
  }

  public GutterIconNavigationHandler<T> getNavigationHandler() {
    return myNavigationHandler;
  }

  public com.intellij.openapi.editor.markup.GutterIconRenderer.Alignment getIconAlignment() {
    return myIconAlignment;
  }

  public String getAccessibleName() {
    return myAccessibleNameProvider == null ? null : myAccessibleNameProvider.get();
  }

  public T getElement() {
    // The element is held directly, so it never turns null. The host keeps a smart pointer, which
    // gives null once the element is gone.
    return myElement;
  }

  public TextRange getRange() {
    return myRange;
  }

  public Icon getIcon() {
    return myIcon;
  }

  public String getLineMarkerTooltip() {
    // No validity check comes before the tooltip provider runs. The host returns null for an
    // element that is no longer valid.
    return myTooltipProvider == null || myElement == null ? null : myTooltipProvider.apply(myElement);
  }

  @Override
  public String toString() {
    return "LineMarkerInfo(" + (myElement == null ? null : myElement.getText()) + ": " + getLineMarkerTooltip() + ")";
  }
}
