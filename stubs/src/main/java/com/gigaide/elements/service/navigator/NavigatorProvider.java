// Stand-in for the host's NavigatorProvider: a plug-in's source of navigator elements.
package com.gigaide.elements.service.navigator;

import java.util.Set;

public interface NavigatorProvider {
  Set<NavigatorElement> navigators();
}
