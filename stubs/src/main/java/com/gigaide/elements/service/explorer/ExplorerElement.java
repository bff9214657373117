// Stand-in for the host's ExplorerElement: a view that the element explorer shows for the nodes it accepts.
package com.gigaide.elements.service.explorer;

import com.gigaide.elements.service.view.ElementNode;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface ExplorerElement {
  boolean accept(ElementNode elementNode);

  void selected(ElementNode elementNode);

  JComponent eComponent();

  String eTitle();

  Icon eIcon();

  int rating();

  ExplorerPosition position();

  String title();

  String tip();

  Icon icon();
}
