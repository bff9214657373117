/*
 * Registers the Spring Integration diagram type with the platform diagram framework. The provider
 * creates one element manager, VFS resolver, extras object and node-content manager together with
 * itself, and its getters return those same instances, so every diagram built by one provider
 * shares them. createDataModel builds a SpringIntegrationDataModel around the chosen Spring
 * element; the file and presentation model arguments are not passed on.
 */
package com.intellij.spring.integration.diagram;

import com.intellij.diagram.BaseDiagramProvider;
import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.DiagramElementManager;
import com.intellij.diagram.DiagramNodeContentManager;
import com.intellij.diagram.DiagramPresentationModel;
import com.intellij.diagram.DiagramVfsResolver;
import com.intellij.diagram.extras.DiagramExtras;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.spring.perspectives.diagrams.beans.SpringElementWrapper;

import icons.SpringIntegrationIcons;

import javax.swing.Icon;

import org.intellij.lang.annotations.Pattern;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringIntegrationDiagramProvider extends BaseDiagramProvider<SpringElementWrapper> {
  private static final String ID = "SpringIntegration";

  private final DiagramElementManager<SpringElementWrapper> myElementManager = new SpringIntegrationDiagramElementManager();
  private final DiagramVfsResolver<SpringElementWrapper> myVfsResolver = new SpringIntegrationDiagramVfsResolver();
  private final DiagramExtras<SpringElementWrapper> myDiagramExtras = new SpringIntegrationDiagramExtras();
  private final DiagramNodeContentManager myNodeContentManager = new SpringIntegrationDiagramNodeContentManager();

  /**
   * The element the diagram was opened from (a gutter mark's element); null when it was opened
   * from no element.
   */
  @Nullable private final SmartPsiElementPointer<PsiElement> myOrigin;

  public SpringIntegrationDiagramProvider() {
    // Chains to the other constructor with no origin element.
    this(null);
  }

  public SpringIntegrationDiagramProvider(@Nullable SmartPsiElementPointer<PsiElement> origin) {
    myOrigin = origin;
  }


  /**
   * The annotation constrains the returned ID to the characters the diagram framework allows in a
   * type key.
   */
  @Pattern("[a-zA-Z0-9_-]*")
  public String getID() {
    return ID;
  }

  public DiagramElementManager<SpringElementWrapper> getElementManager() {
    return myElementManager;
  }

  public DiagramVfsResolver<SpringElementWrapper> getVfsResolver() {
    return myVfsResolver;
  }

  @NotNull
  public DiagramExtras<SpringElementWrapper> getExtras() {
    return myDiagramExtras;
  }

  public DiagramNodeContentManager getNodeContentManager() {
    return myNodeContentManager;
  }

  public String getPresentableName() {
    return "Spring Integration";
  }

  public Icon getActionIcon(final boolean popup) {
    // The same icon is returned whether or not the action appears in a popup.
    return SpringIntegrationIcons.SpringIntegration;
  }

  public DiagramDataModel<SpringElementWrapper> createDataModel(@NotNull final Project project,
                                                                @Nullable final SpringElementWrapper element,
                                                                @Nullable final VirtualFile file,
                                                                final DiagramPresentationModel presentationModel) {
    // The element may be null and is passed on unchanged, together with this provider as the
    // owning diagram type.
    return new SpringIntegrationDataModel(project, this, element);
  }

  public boolean isDumbAware() {
    // Returning false keeps the diagram unavailable while indexes are being built (dumb mode).
    return false;
  }
}
