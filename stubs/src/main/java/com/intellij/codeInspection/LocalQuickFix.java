// Stand-in for the host IDE's LocalQuickFix: a fix offered with a reported problem.
package com.intellij.codeInspection;

public interface LocalQuickFix {
}
