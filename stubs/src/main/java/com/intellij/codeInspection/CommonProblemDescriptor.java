// Stand-in for the host IDE's CommonProblemDescriptor: the message and fixes of a reported problem.
package com.intellij.codeInspection;

public interface CommonProblemDescriptor {
  String getDescriptionTemplate();

  LocalQuickFix[] getFixes();
}
