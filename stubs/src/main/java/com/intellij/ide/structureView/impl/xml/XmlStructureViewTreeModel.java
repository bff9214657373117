// Stand-in for the host IDE's XmlStructureViewTreeModel: the structure of an XML file: its tags, nested as in the file.
package com.intellij.ide.structureView.impl.xml;

import com.intellij.ide.structureView.StructureViewModel;
import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.navigation.ItemPresentation;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;

import java.util.Arrays;

import javax.swing.Icon;

/**
 * getCurrentEditorElement is not overridden, so the caret's element is always null, unlike the
 * IDE's model.
 */
public class XmlStructureViewTreeModel implements StructureViewModel {
  private final XmlFile myFile;
  private final Editor myEditor;

  public XmlStructureViewTreeModel(XmlFile file, Editor editor) {
    myFile = file;
    myEditor = editor;
  }

  public XmlFile getPsiFile() {
    return myFile;
  }

  public Editor getEditor() {
    return myEditor;
  }

  @Override
  public StructureViewTreeElement getRoot() {
    XmlTag root = myFile.getRootTag();
    return new StructureViewTreeElement() {
      @Override
      public Object getValue() {
        return myFile;
      }

      @Override
      public ItemPresentation getPresentation() {
        return presentation(myFile.getName());
      }

      @Override
      public StructureViewTreeElement[] getChildren() {
        return root == null ? EMPTY_ARRAY : new StructureViewTreeElement[]{tagElement(root)};
      }
    };
  }

  /** The node of a tag, with its sub-tags as children. */
  protected StructureViewTreeElement tagElement(XmlTag tag) {
    return new StructureViewTreeElement() {
      @Override
      public Object getValue() {
        return tag;
      }

      @Override
      public ItemPresentation getPresentation() {
        return presentation(tag.getName());
      }

      @Override
      public StructureViewTreeElement[] getChildren() {
        return Arrays.stream(tag.getSubTags()).map(sub -> tagElement(sub)).toArray(StructureViewTreeElement[]::new);
      }
    };
  }

  private static ItemPresentation presentation(String text) {
    return new ItemPresentation() {
      @Override
      public String getPresentableText() {
        return text;
      }

      @Override
      public Icon getIcon(boolean unused) {
        // No icon here; the IDE's view shows icons for the file and its tags.
        return null;
      }
    };
  }
}
