// Stand-in for the host IDE's NavigationGutterIconBuilder: builds a gutter mark that navigates to a set of targets.
package com.intellij.codeInsight.navigation;

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import javax.swing.Icon;

public class NavigationGutterIconBuilder<T> {
  private final Icon myIcon;
  private final Function<? super T, ? extends Collection<? extends PsiElement>> myConverter;
  private final List<T> myTargets = new ArrayList<>();
  private String myTooltipText;
  private String myPopupTitle;
  private String myEmptyText;

  protected NavigationGutterIconBuilder(Icon icon, Function<? super T, ? extends Collection<? extends PsiElement>> converter) {
    myIcon = icon;
    myConverter = converter;
  }

  public static NavigationGutterIconBuilder<PsiElement> create(Icon icon) {
    return new NavigationGutterIconBuilder<>(icon, element -> List.of(element));
  }

  public static <T> NavigationGutterIconBuilder<T> create(Icon icon, Function<? super T, ? extends Collection<? extends PsiElement>> converter) {
    return new NavigationGutterIconBuilder<>(icon, converter);
  }

  @SafeVarargs
  public final NavigationGutterIconBuilder<T> setTargets(T... targets) {
    return setTargets(Arrays.asList(targets));
  }

  public NavigationGutterIconBuilder<T> setTargets(Collection<? extends T> targets) {
    myTargets.clear();
    myTargets.addAll(targets);
    return this;
  }

  public NavigationGutterIconBuilder<T> setTooltipText(String tooltipText) {
    myTooltipText = tooltipText;
    return this;
  }

  public NavigationGutterIconBuilder<T> setPopupTitle(String popupTitle) {
    myPopupTitle = popupTitle;
    return this;
  }

  public NavigationGutterIconBuilder<T> setEmptyPopupText(String emptyText) {
    myEmptyText = emptyText;
    return this;
  }

  public String getPopupTitle() {
    return myPopupTitle;
  }

  public String getEmptyPopupText() {
    return myEmptyText;
  }

  /** The PSI elements the mark navigates to: each target converted. */
  public List<PsiElement> getNavigationTargets() {
    List<PsiElement> result = new ArrayList<>();
    for (T target : myTargets) {
      if (target != null) result.addAll(myConverter.apply(target));
    }
    return result;
  }

  /** The mark on the given element (an identifier, usually). */
  public RelatedItemLineMarkerInfo<PsiElement> createLineMarkerInfo(PsiElement element) {
    String tooltip = myTooltipText;
    // Targets are converted at once here, and the popup title and empty text are not passed on;
    // the platform converts lazily on navigation and shows both in its popup.
    return new RelatedItemLineMarkerInfo<>(element, element.getTextRange(), myIcon, e -> tooltip, getNavigationTargets());
  }
}
