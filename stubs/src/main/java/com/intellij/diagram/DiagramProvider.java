// Stand-in for the host IDE's DiagramProvider: one kind of diagram (its id, element manager, data model and extras), registered on com.intellij.diagram.Provider.
package com.intellij.diagram;

import com.intellij.diagram.extras.DiagramExtras;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.Icon;

public abstract class DiagramProvider<T> extends UserDataHolderBase {
  public static final ExtensionPointName<DiagramProvider<?>> DIAGRAM_PROVIDER = ExtensionPointName.create("com.intellij.diagram.Provider");

  public abstract String getID();

  public abstract DiagramElementManager<T> getElementManager();

  public abstract DiagramVfsResolver<T> getVfsResolver();

  public abstract DiagramRelationshipManager<T> getRelationshipManager();

  public abstract DiagramDataModel<T> createDataModel(Project project, T element, VirtualFile file,
                                                      DiagramPresentationModel presentationModel);

  public abstract String getPresentableName();

  public DiagramExtras<T> getExtras() {
    return new DiagramExtras<>();
  }

  public DiagramNodeContentManager getNodeContentManager() {
    return new AbstractDiagramNodeContentManager() {
    };
  }

  public Icon getActionIcon(boolean isPopup) {
    return null;
  }

  /** Whether the diagram may be offered while indexes are being built. */
  public boolean isDumbAware() {
    return this instanceof DumbAware;
  }

  /** The registered provider of the id; null when none has it. */
  public static DiagramProvider<?> findByID(String id) {
    for (DiagramProvider<?> provider : DIAGRAM_PROVIDER.getExtensionList()) {
      if (provider.getID().equals(id)) return provider;
    }
    return null;
  }
}
