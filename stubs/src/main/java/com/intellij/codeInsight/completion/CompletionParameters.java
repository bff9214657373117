// Stand-in for the host IDE's CompletionParameters: where completion was invoked (position element, file, caret offset).
package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public final class CompletionParameters {
  private final PsiElement myPosition;
  private final PsiFile myOriginalFile;
  private final CompletionType myCompletionType;
  private final int myOffset;
  private final int myInvocationCount;

  public CompletionParameters(PsiElement position, PsiFile originalFile, CompletionType completionType, int offset, int invocationCount) {
    myPosition = position;
    myOriginalFile = originalFile;
    myCompletionType = completionType;
    myOffset = offset;
    myInvocationCount = invocationCount;
  }

  public PsiElement getPosition() {
    return myPosition;
  }

  /** The element at the completion offset in the original file (not the copy completion works on), or null. */
  public PsiElement getOriginalPosition() {
    return myOriginalFile == null ? null : myOriginalFile.findElementAt(getOffset());
  }

  public PsiFile getOriginalFile() {
    return myOriginalFile;
  }

  public CompletionType getCompletionType() {
    return myCompletionType;
  }

  public int getOffset() {
    return myOffset;
  }

  public int getInvocationCount() {
    return myInvocationCount;
  }
}
