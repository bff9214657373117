// Stand-in for the host's MarkerElement: a gutter marker, with the title, tip and icon that its settings show.
package com.gigaide.elements.service.marker;

import javax.swing.Icon;

public interface MarkerElement {
  String title();

  String tip();

  Icon icon();
}
