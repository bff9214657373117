// Stand-in for the host IDE's FilePathReferenceProvider: file references for class-path locations, resolved against the
// source, test and library roots of the modules.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.module.impl.ModuleImpl;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.ElementManipulators;
import com.intellij.util.ProcessingContext;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class FilePathReferenceProvider extends PsiReferenceProvider {
  private final boolean myEndingSlashNotAllowed;

  public FilePathReferenceProvider() {
    this(true);
  }

  public FilePathReferenceProvider(boolean endingSlashNotAllowed) {
    myEndingSlashNotAllowed = endingSlashNotAllowed;
  }

  /**
   * Accepts every item, so completion offers all files and folders; the host IDE's default leaves
   * out compiled Java class files.
   */
  protected boolean isPsiElementAccepted(PsiElement element) {
    return true;
  }

  protected FileReference createFileReference(FileReferenceSet referenceSet, TextRange range, int index, String text) {
    return new FileReference(referenceSet, range, index, text);
  }

  public PsiReference[] getReferencesByElement(PsiElement element, String text, int offset, boolean soft, Module... forModules) {
    FileReferenceSet set = new FileReferenceSet(text, element, offset, this, true, myEndingSlashNotAllowed) {
      @Override
      public FileReference createFileReference(TextRange range, int index, String text) {
        return FilePathReferenceProvider.this.createFileReference(this, range, index, text);
      }

      @Override
      public boolean isSoft() {
        return soft;
      }

      @Override
      public Collection<PsiFileSystemItem> getDefaultContexts() {
        return getRoots(element, forModules);
      }

      @Override
      public Condition<PsiFileSystemItem> getReferenceCompletionFilter() {
        return FilePathReferenceProvider.this::isPsiElementAccepted;
      }
    };
    return set.getAllReferences();
  }

  @Override
  public PsiReference[] getReferencesByElement(PsiElement element, ProcessingContext context) {
    String text = ElementManipulators.getValueText(element);
    return getReferencesByElement(element, text, ElementManipulators.getOffsetInElement(element), true);
  }

  /** The class-path roots (source, test and library roots) of the given modules, or of the element's module. */
  public static Collection<PsiFileSystemItem> getRoots(PsiElement element, Module... forModules) {
    Set<Module> modules = new LinkedHashSet<>();
    if (forModules != null && forModules.length > 0) {
      for (Module module : forModules) ModuleUtilCore.collectModulesDependsOn(module, modules);
    }
    else {
      Module module = ModuleUtilCore.findModuleForPsiElement(element);
      if (module != null) ModuleUtilCore.collectModulesDependsOn(module, modules);
    }
    Set<PsiFileSystemItem> roots = new LinkedHashSet<>();
    PsiManager manager = PsiManager.getInstance(element.getProject());
    for (Module module : modules) {
      // Modules that are not ModuleImpl add no roots in this stub; the host IDE reads the roots of
      // any module through its root manager.
      if (!(module instanceof ModuleImpl impl)) continue;
      for (VirtualFile root : impl.getClassPathRoots()) {
        PsiDirectory directory = manager.findDirectory(root);
        if (directory != null) roots.add(directory);
      }
    }
    return roots;
  }
}
