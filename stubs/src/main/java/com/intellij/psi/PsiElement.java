// Stand-in for the host IDE's PsiElement: a node of the program structure tree of a file.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;

import javax.swing.Icon;

public interface PsiElement extends UserDataHolder {
  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  Project getProject();

  PsiManager getManager();

  PsiElement[] getChildren();

  PsiElement getParent();

  PsiElement getNextSibling();

  PsiElement getPrevSibling();

  PsiFile getContainingFile();

  TextRange getTextRange();

  int getTextOffset();

  String getText();

  boolean textMatches(CharSequence text);

  PsiElement getNavigationElement();

  boolean isValid();

  PsiReference[] getReferences();

  /** The element's first reference, or null when it has none. */
  default PsiReference getReference() {
    PsiReference[] references = getReferences();
    return references == null || references.length == 0 ? null : references[0];
  }

  void accept(PsiElementVisitor visitor);

  Icon getIcon(int flags);

  /** The element this one logically belongs to: its parent, or for an injected file the element that hosts it. */
  default PsiElement getContext() {
    return getParent();
  }

  /** The syntax tree node behind this element, for elements built by a parser; null for the others. */
  default com.intellij.lang.ASTNode getNode() {
    return null;
  }

  /** The language of this element: its node's language, else its file's. */
  default com.intellij.lang.Language getLanguage() {
    com.intellij.lang.ASTNode node = getNode();
    if (node != null) return node.getElementType().getLanguage();
    PsiFile file = getContainingFile();
    return file != null && file != this ? file.getLanguage() : com.intellij.lang.Language.ANY;
  }

  /** The scope in which names in this element resolve: its module with dependencies and libraries, else the project. */
  default com.intellij.psi.search.GlobalSearchScope getResolveScope() {
    com.intellij.openapi.module.Module module = com.intellij.openapi.module.ModuleUtilCore.findModuleForPsiElement(this);
    return module != null ? com.intellij.psi.search.GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, true)
                          : com.intellij.psi.search.GlobalSearchScope.allScope(getProject());
  }

  /** Adds a child; elements that cannot be changed in place refuse, as read-only PSI does. */
  default PsiElement add(PsiElement element) {
    throw new com.intellij.util.IncorrectOperationException("Cannot add to " + this);
  }

  /** Deletes the element from its file; elements that cannot be changed in place refuse, as read-only PSI does. */
  default void delete() {
    throw new com.intellij.util.IncorrectOperationException("Cannot delete " + this);
  }

  /** The element of the original file that this one (in a copy made for completion) stands for; an element of an original file is its own. */
  default PsiElement getOriginalElement() {
    return this;
  }

  /** Whether the element's text contains the character. */
  default boolean textContains(char c) {
    String text = getText();
    return text != null && text.indexOf(c) >= 0;
  }

  /** Lets each child accept the visitor. */
  default void acceptChildren(PsiElementVisitor visitor) {
    for (PsiElement child : getChildren()) child.accept(visitor);
  }

  /** The deepest element (a leaf when there are leaves) whose range holds the offset, inside this element. */
  default PsiElement findElementAt(int offset) {
    for (PsiElement child : getChildren()) {
      com.intellij.openapi.util.TextRange range = child.getTextRange();
      if (range != null && range.getStartOffset() <= offset && offset < range.getEndOffset()) {
        PsiElement inner = child.findElementAt(offset);
        return inner != null ? inner : child;
      }
    }
    com.intellij.openapi.util.TextRange own = getTextRange();
    return own != null && own.getStartOffset() <= offset && offset < own.getEndOffset() && getChildren().length == 0 ? this : null;
  }

  /** The reference whose range holds the offset, in this element or the deepest element there. */
  default PsiReference findReferenceAt(int offset) {
    for (PsiElement element = findElementAt(offset); element != null && element != this.getParent(); element = element.getParent()) {
      com.intellij.openapi.util.TextRange range = element.getTextRange();
      if (range == null) break;
      for (PsiReference reference : element.getReferences()) {
        if (reference.getRangeInElement().shiftRight(range.getStartOffset()).containsOffset(offset)) return reference;
      }
      if (element == this) break;
    }
    return null;
  }

  /** A copy of the element; the stand-in's PSI is read-only and cannot make one. */
  default PsiElement copy() {
    throw new com.intellij.util.IncorrectOperationException("the PSI of " + this + " cannot be changed");
  }

  default PsiElement replace(PsiElement newElement) {
    throw new com.intellij.util.IncorrectOperationException("the PSI of " + this + " cannot be changed");
  }

  /** The files where references to the element can be: the whole project by default. */
  default com.intellij.psi.search.SearchScope getUseScope() {
    return com.intellij.psi.search.GlobalSearchScope.allScope(getProject());
  }

  default PsiElement getFirstChild() {
    PsiElement[] children = getChildren();
    return children == null || children.length == 0 ? null : children[0];
  }

  default PsiElement getLastChild() {
    PsiElement[] children = getChildren();
    return children == null || children.length == 0 ? null : children[children.length - 1];
  }

  /** Whether the element is in a file of the project (not made in memory). */
  default boolean isPhysical() {
    PsiFile file = getContainingFile();
    return file != null && file.getVirtualFile() != null;
  }
}
