/*
 * Offers a structure view for XML files that SpringDomUtils recognises as Spring XML, and returns
 * null for every other file. The anonymous builder makes a new SpringStructureViewModel on each
 * createStructureViewModel call. createStructureView passes an editor only when the file editor is
 * a TextEditor, then wraps the model in a StructureViewComponent. It registers the model with
 * Disposer under the view, so the model is disposed together with the view.
 */
package com.intellij.spring.ide.structure;

import com.intellij.ide.structureView.StructureView;
import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.ide.structureView.StructureViewModel;
import com.intellij.ide.structureView.TreeBasedStructureViewBuilder;
import com.intellij.ide.structureView.newStructureView.StructureViewComponent;
import com.intellij.ide.structureView.xml.XmlStructureViewBuilderProvider;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.TextEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.dom.SpringDomUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class SpringXmlStructureViewBuilderProvider implements XmlStructureViewBuilderProvider {

  @Nullable
  public StructureViewBuilder createStructureViewBuilder(@NotNull final XmlFile file) {
    // Returning null leaves the file to other structure view providers or the default XML view.
    return SpringDomUtils.isSpringXml(file)? new TreeBasedStructureViewBuilder() {
      @NotNull
      public StructureViewModel createStructureViewModel(@Nullable Editor editor) {
        return new SpringStructureViewModel(file, editor);
      }

      @NotNull
      public StructureView createStructureView(FileEditor fileEditor, @NotNull Project project) {
        final StructureViewModel structureViewModel =
          createStructureViewModel(fileEditor instanceof TextEditor ? ((TextEditor)fileEditor).getEditor() : null);
        final StructureView structureView = new StructureViewComponent(fileEditor, structureViewModel, project, false);
        // The cast relies on the component created just above implementing Disposable.
        Disposer.register((Disposable)structureView, structureViewModel);
        return structureView;
      }
    } : null;
  }

}
