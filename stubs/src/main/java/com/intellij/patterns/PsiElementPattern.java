// Stand-in for the host IDE's PsiElementPattern: a pattern over PSI elements of one type.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;
import com.intellij.util.ProcessingContext;

public abstract class PsiElementPattern<T extends PsiElement, Self extends PsiElementPattern<T, Self>> extends ObjectPattern<T, Self> {
  protected PsiElementPattern(Class<T> aClass) {
    super(aClass);
  }

  /** The element's direct parent matches the pattern. */
  public Self withParent(ElementPattern<? extends PsiElement> pattern) {
    return withSuperParent(1, pattern);
  }

  /** The element's direct parent is of the class. */
  public Self withParent(Class<? extends PsiElement> parentClass) {
    return with(new PatternCondition<T>("withParent") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        return parentClass.isInstance(t.getParent());
      }
    });
  }

  /** The element or one of its ancestors (up to the file) matches the pattern. */
  public Self inside(ElementPattern<? extends PsiElement> pattern) {
    return with(new PatternCondition<T>("inside") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        for (PsiElement e = t; e != null; e = e.getParent()) {
          if (pattern.accepts(e, context)) return true;
          if (e instanceof com.intellij.psi.PsiFile) break;
        }
        return false;
      }
    });
  }

  /** The virtual file of the element's file matches the pattern. */
  public Self inVirtualFile(ElementPattern<? extends com.intellij.openapi.vfs.VirtualFile> pattern) {
    return with(new PatternCondition<T>("inVirtualFile") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        com.intellij.psi.PsiFile file = t.getContainingFile();
        if (file == null) return false;
        com.intellij.psi.PsiFile original = file.getOriginalFile();
        com.intellij.openapi.vfs.VirtualFile virtualFile = (original != null ? original : file).getVirtualFile();
        return virtualFile != null && pattern.accepts(virtualFile, context);
      }
    });
  }

  /** The element's parent {@code level} steps up (1 is the parent) matches the pattern. */
  public Self withSuperParent(int level, ElementPattern<? extends PsiElement> pattern) {
    return with(new PatternCondition<T>("withSuperParent") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        PsiElement element = t;
        for (int i = 0; i < level && element != null; i++) element = element.getParent();
        return element != null && pattern.accepts(element, context);
      }
    });
  }

  public static class Capture<T extends PsiElement> extends PsiElementPattern<T, Capture<T>> {
    public Capture(Class<T> aClass) {
      super(aClass);
    }
  }

  public Self withSuperParent(int level, Class<? extends PsiElement> aClass) {
    return withSuperParent(level, new Capture<>(aClass));
  }

  public Self inside(Class<? extends PsiElement> aClass) {
    return inside(new Capture<>(aClass));
  }

  /** The element's syntax node has the type. */
  public Self withElementType(com.intellij.psi.tree.IElementType type) {
    return with(new PatternCondition<T>("withElementType") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        com.intellij.lang.ASTNode node = t.getNode();
        return node != null && node.getElementType() == type;
      }
    });
  }

  /** The leaf just before the element (in text order, skipping nothing) matches the pattern. */
  /** The leaf before the element has one of the texts. */
  public Self afterLeaf(String... texts) {
    java.util.List<String> list = java.util.List.of(texts);
    return afterLeaf(new PsiElementPattern.Capture<>(PsiElement.class).with(new PatternCondition<PsiElement>("withText") {
      @Override
      public boolean accepts(PsiElement element, ProcessingContext context) {
        return list.contains(element.getText());
      }
    }));
  }

  public Self afterLeaf(ElementPattern<? extends PsiElement> pattern) {
    return with(new PatternCondition<T>("afterLeaf") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        PsiElement leaf = previousLeaf(t);
        return leaf != null && pattern.accepts(leaf, context);
      }
    });
  }

  private static PsiElement previousLeaf(PsiElement element) {
    for (PsiElement e = element; e != null && !(e instanceof com.intellij.psi.PsiFile); e = e.getParent()) {
      PsiElement prev = e.getPrevSibling();
      if (prev != null) {
        while (prev.getChildren().length > 0) {
          PsiElement[] children = prev.getChildren();
          prev = children[children.length - 1];
        }
        return prev;
      }
    }
    return null;
  }
}
