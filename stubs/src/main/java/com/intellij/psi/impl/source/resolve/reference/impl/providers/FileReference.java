// Stand-in for the host IDE's FileReference: one segment of a path; it resolves to the file or folder of that name in
// the folders that the segment before it resolves to.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.ResolveResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FileReference implements PsiPolyVariantReference {
  private final FileReferenceSet myFileReferenceSet;
  private final TextRange myRange;
  private final int myIndex;
  private final String myText;

  public FileReference(FileReferenceSet fileReferenceSet, TextRange range, int index, String text) {
    myFileReferenceSet = fileReferenceSet;
    myRange = range;
    myIndex = index;
    myText = text;
  }

  public FileReferenceSet getFileReferenceSet() {
    return myFileReferenceSet;
  }

  public String getText() {
    return myText;
  }

  public boolean isLast() {
    return myIndex == myFileReferenceSet.getAllReferences().length - 1;
  }

  /** The folders this segment is looked up in: what the previous segment resolves to, or the set's default contexts. */
  public Collection<PsiFileSystemItem> getContexts() {
    if (myIndex == 0) return myFileReferenceSet.getDefaultContexts();
    Set<PsiFileSystemItem> contexts = new LinkedHashSet<>();
    for (ResolveResult result : myFileReferenceSet.getReference(myIndex - 1).multiResolve(false)) {
      if (result.getElement() instanceof PsiFileSystemItem item) contexts.add(item);
    }
    return contexts;
  }

  protected ResolveResult[] innerResolve(boolean caseSensitive, PsiFile containingFile) {
    List<ResolveResult> results = new ArrayList<>();
    for (PsiFileSystemItem context : getContexts()) {
      if (!(context instanceof PsiDirectory directory)) continue;
      PsiFileSystemItem target = switch (myText) {
        case "", "." -> directory;
        case ".." -> directory.getParentDirectory();
        default -> findChild(directory, caseSensitive);
      };
      if (target != null) results.add(new PsiElementResolveResult(target));
    }
    return results.toArray(ResolveResult.EMPTY_ARRAY);
  }

  private PsiFileSystemItem findChild(PsiDirectory directory, boolean caseSensitive) {
    for (PsiDirectory subdirectory : directory.getSubdirectories()) {
      if (nameMatches(subdirectory.getName(), caseSensitive)) return subdirectory;
    }
    for (PsiFile file : directory.getFiles()) {
      if (nameMatches(file.getName(), caseSensitive)) return file;
    }
    return null;
  }

  private boolean nameMatches(String name, boolean caseSensitive) {
    return caseSensitive ? myText.equals(name) : myText.equalsIgnoreCase(name);
  }

  /**
   * Resolves anew on each call; the host IDE's FileReference keeps its results in the ResolveCache
   * until the PSI changes.
   */
  @Override
  public ResolveResult[] multiResolve(boolean incompleteCode) {
    return innerResolve(myFileReferenceSet.isCaseSensitive(), myFileReferenceSet.getElement().getContainingFile());
  }

  @Override
  public PsiElement getElement() {
    return myFileReferenceSet.getElement();
  }

  @Override
  public TextRange getRangeInElement() {
    return myRange;
  }

  @Override
  public PsiElement resolve() {
    ResolveResult[] results = multiResolve(false);
    return results.length == 1 ? results[0].getElement() : null;
  }

  @Override
  public String getCanonicalText() {
    return myText;
  }

  /** The files and folders of the contexts that the set's completion filter accepts. */
  @Override
  public Object[] getVariants() {
    List<PsiFileSystemItem> variants = new ArrayList<>();
    for (PsiFileSystemItem context : getContexts()) {
      if (!(context instanceof PsiDirectory directory)) continue;
      for (PsiDirectory subdirectory : directory.getSubdirectories()) {
        if (myFileReferenceSet.getReferenceCompletionFilter().value(subdirectory)) variants.add(subdirectory);
      }
      for (PsiFile file : directory.getFiles()) {
        if (myFileReferenceSet.getReferenceCompletionFilter().value(file)) variants.add(file);
      }
    }
    return variants.toArray();
  }

  @Override
  public boolean isSoft() {
    return myFileReferenceSet.isSoft();
  }

  /** The name of the file template offered when the file does not exist; none here. */
  public String getNewFileTemplateName() {
    return null;
  }
}
