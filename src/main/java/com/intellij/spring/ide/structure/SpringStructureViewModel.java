/*
 * Supplies the structure view tree for an XML file by replacing the inherited XML root with a
 * SpringModelTreeElement built from the same parsed file. The short constructor looks up the
 * project's default DOM navigation provider and delegates to the full constructor with profiles
 * hidden. The full constructor lets callers choose both the provider and whether profiles are
 * shown.
 */
package com.intellij.spring.ide.structure;

import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.ide.structureView.impl.xml.XmlStructureViewTreeModel;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.xml.DomElementNavigationProvider;
import com.intellij.util.xml.DomElementsNavigationManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringStructureViewModel extends XmlStructureViewTreeModel implements Disposable {
  private final SpringModelTreeElement myRoot;

  public SpringStructureViewModel(@NotNull XmlFile xmlFile, @Nullable final Editor editor) {
    // The default provider is fetched by its standard name, and false means profiles are not shown
    // in the tree.
    this(xmlFile, DomElementsNavigationManager.getManager(xmlFile.getProject()).getDomElementsNavigateProvider(
      DomElementsNavigationManager.DEFAULT_PROVIDER_NAME), false, editor);
  }

  public SpringStructureViewModel(@NotNull XmlFile xmlFile,
                                  final DomElementNavigationProvider provider,
                                  final boolean showProfile,
                                  @Nullable final Editor editor) {
    super(xmlFile, editor);
    // The root is created once here, so getRoot hands back the same element for the whole life of
    // the model.
    myRoot = new SpringModelTreeElement(getPsiFile(), provider, showProfile);
  }


  @Override
  @NotNull
  public StructureViewTreeElement getRoot() {
    return myRoot;
  }
}
