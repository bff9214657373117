// Stand-in for the host IDE's PlatformPatterns: factory of PSI element patterns.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;

public class PlatformPatterns extends StandardPatterns {
  public static VirtualFilePattern virtualFile() {
    return new VirtualFilePattern();
  }

  public static PsiElementPattern.Capture<PsiElement> psiElement() {
    return new PsiElementPattern.Capture<>(PsiElement.class);
  }

  public static <T extends PsiElement> PsiElementPattern.Capture<T> psiElement(Class<T> aClass) {
    return new PsiElementPattern.Capture<>(aClass);
  }

  /** Elements whose syntax node has the type. */
  public static PsiElementPattern.Capture<PsiElement> psiElement(com.intellij.psi.tree.IElementType type) {
    return psiElement().withElementType(type);
  }

  public static PsiElementPattern.Capture<com.intellij.psi.PsiComment> psiComment() {
    return new PsiElementPattern.Capture<>(com.intellij.psi.PsiComment.class);
  }

  /** Accepts the PSI elements of POM targets that the pattern accepts. */
  public static PsiElementPattern.Capture<com.intellij.pom.PomTargetPsiElement> pomElement(
    ElementPattern<? extends com.intellij.pom.PomTarget> targetPattern) {
    return psiElement(com.intellij.pom.PomTargetPsiElement.class).with(
      new PatternCondition<com.intellij.pom.PomTargetPsiElement>("withPomTarget") {
        @Override
        public boolean accepts(com.intellij.pom.PomTargetPsiElement element, com.intellij.util.ProcessingContext context) {
          return targetPattern.accepts(element.getTarget(), context);
        }
      });
  }
}
