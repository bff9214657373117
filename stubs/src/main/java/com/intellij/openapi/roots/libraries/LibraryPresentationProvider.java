// Stand-in for the host IDE's LibraryPresentationProvider: recognises libraries of its kind from their class roots and
// gives their icon.
package com.intellij.openapi.roots.libraries;

import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

import javax.swing.Icon;

public abstract class LibraryPresentationProvider<P extends LibraryProperties> {
  private final LibraryKind myKind;

  protected LibraryPresentationProvider(LibraryKind kind) {
    myKind = kind;
  }

  public LibraryKind getKind() {
    return myKind;
  }

  public Icon getIcon() {
    return null;
  }

  /** The properties of a library of this kind with the class roots; null when the roots are not such a library. */
  public abstract P detect(List<VirtualFile> classesRoots);
}
