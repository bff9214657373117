// Stand-in for the host's ExplorerProvider: a plug-in's source of explorer views.
package com.gigaide.elements.service.explorer;

import java.util.Set;

public interface ExplorerProvider {
  Set<ExplorerElement> explorers();
}
