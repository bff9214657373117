// Stand-in for the host's Navigator: the lists of targets that a navigator element offers for an element,
// either plain PSI elements or named categories of them.
package com.gigaide.elements.service.navigator;

import com.intellij.psi.PsiElement;

import java.util.List;
import java.util.function.Supplier;
import javax.swing.Icon;

public interface Navigator {
  /** One entry of the navigation menu: its title, its place in the order, and its targets on request. */
  interface NavigatorSupplier {
    int rating();

    String title();
  }

  interface PsiListSupplier extends NavigatorSupplier, Supplier<List<PsiElement>> {
    @Override
    List<PsiElement> get();
  }

  interface PsiCategorySupplier extends NavigatorSupplier, Supplier<List<Category>> {
    @Override
    List<Category> get();
  }

  /** A named group of targets, such as the candidates of one injection point. */
  record Category(String name, List<PsiElement> elements, Icon icon) {
  }
}
