// Stand-in for the host's AbstractExplorerElement: the base class of a plug-in's explorer views.
package com.gigaide.elements.service.explorer;

public abstract class AbstractExplorerElement implements ExplorerElement {
}
