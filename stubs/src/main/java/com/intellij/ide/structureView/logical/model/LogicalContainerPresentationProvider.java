// Stand-in for the host IDE's LogicalContainerPresentationProvider: name and icon of the container node of a provider in the logical structure view.
package com.intellij.ide.structureView.logical.model;

import com.intellij.ide.presentation.PresentationProvider;

public abstract class LogicalContainerPresentationProvider<T> extends PresentationProvider<T> {
}
