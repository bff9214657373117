// Stand-in for the host IDE's FileReferenceSet: the file references of a path in an element's text, one per path
// segment; the first segment resolves against the default contexts (the file reference helpers', else the folder of the element's file).
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiReferenceProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FileReferenceSet {
  public static final char SEPARATOR = '/';

  private final String myPathString;
  private final PsiElement myElement;
  private final int myStartInElement;
  private final PsiReferenceProvider myProvider;
  private final boolean myCaseSensitive;
  private final boolean myEndingSlashNotAllowed;
  private volatile FileReference[] myReferences;

  public FileReferenceSet(String str, PsiElement element, int startInElement, PsiReferenceProvider provider, boolean caseSensitive,
                          boolean endingSlashNotAllowed) {
    myPathString = str;
    myElement = element;
    myStartInElement = startInElement;
    myProvider = provider;
    myCaseSensitive = caseSensitive;
    myEndingSlashNotAllowed = endingSlashNotAllowed;
  }

  public FileReferenceSet(String str, PsiElement element, int startInElement, PsiReferenceProvider provider, boolean caseSensitive) {
    this(str, element, startInElement, provider, caseSensitive, true);
  }

  public PsiElement getElement() {
    return myElement;
  }

  public boolean isCaseSensitive() {
    return myCaseSensitive;
  }

  public boolean isEndingSlashNotAllowed() {
    return myEndingSlashNotAllowed;
  }

  public boolean isSoft() {
    return false;
  }

  public boolean isAbsolutePathReference() {
    return myPathString.startsWith(String.valueOf(SEPARATOR));
  }

  public FileReference createFileReference(TextRange range, int index, String text) {
    return new FileReference(this, range, index, text);
  }

  /** The references, made on first request: one per segment between '/' separators. */
  public FileReference[] getAllReferences() {
    FileReference[] references = myReferences;
    if (references == null) {
      List<FileReference> list = new ArrayList<>();
      int start = isAbsolutePathReference() ? 1 : 0;
      int index = 0;
      while (start <= myPathString.length()) {
        int end = myPathString.indexOf(SEPARATOR, start);
        if (end < 0) end = myPathString.length();
        if (end == myPathString.length() && start == end && index > 0 && !myEndingSlashNotAllowed) break;
        list.add(createFileReference(new TextRange(myStartInElement + start, myStartInElement + end), index++,
                                     myPathString.substring(start, end)));
        start = end + 1;
      }
      myReferences = references = list.toArray(new FileReference[0]);
    }
    return references;
  }

  public FileReference getReference(int index) {
    return getAllReferences()[index];
  }

  public FileReference getLastReference() {
    FileReference[] references = getAllReferences();
    return references.length == 0 ? null : references[references.length - 1];
  }

  /**
   * Where the first segment is looked up: what the registered file reference helpers that take the file give (an absolute
   * path: the roots of the file's module; else the contexts of the file); without any, the folder of the element's file.
   */
  public Collection<PsiFileSystemItem> getDefaultContexts() {
    PsiFile file = myElement.getContainingFile();
    if (file == null) return List.of();
    PsiFile original = file.getOriginalFile() != null ? file.getOriginalFile() : file;
    VirtualFile virtualFile = original.getVirtualFile();
    if (virtualFile == null || virtualFile.getParent() == null) return List.of();
    Module module = ModuleUtilCore.findModuleForPsiElement(original);
    List<PsiFileSystemItem> contexts = new ArrayList<>();
    for (Object extension : ApplicationManager.getApplication().getExtensionArea().getExtensionPoint("com.intellij.psi.fileReferenceHelper").getExtensions()) {
      FileReferenceHelper helper = (FileReferenceHelper)extension;
      if (!helper.isMine(original.getProject(), virtualFile)) continue;
      contexts.addAll(!isAbsolutePathReference() ? helper.getContexts(original.getProject(), virtualFile) : module == null ? List.of() : helper.getRoots(module));
    }
    if (!contexts.isEmpty()) return contexts;
    PsiDirectory directory = original.getManager().findDirectory(virtualFile.getParent());
    return directory == null ? List.of() : List.of(directory);
  }

  /** Which files and folders are offered as variants. */
  public Condition<PsiFileSystemItem> getReferenceCompletionFilter() {
    return item -> true;
  }
}
