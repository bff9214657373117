// Stand-in for the host IDE's LocalQuickFix: a fix offered with a reported problem.
package com.intellij.codeInspection;

public interface LocalQuickFix extends com.intellij.codeInsight.intention.FileModifier {
  LocalQuickFix[] EMPTY_ARRAY = new LocalQuickFix[0];

  /** The fixes that are not null. */
  static LocalQuickFix[] notNullElements(LocalQuickFix... fixes) {
    return java.util.Arrays.stream(fixes).filter(java.util.Objects::nonNull).toArray(LocalQuickFix[]::new);
  }

  /** The name of the kind of fix, shared by the fixes of one kind. */
  String getFamilyName();

  /** The name of this fix as offered to the user. */
  default String getName() {
    return getFamilyName();
  }

  void applyFix(com.intellij.openapi.project.Project project, ProblemDescriptor descriptor);

  /** What the preview of the fix shows: by default the change it makes to the file. */
  default com.intellij.codeInsight.intention.preview.IntentionPreviewInfo generatePreview(com.intellij.openapi.project.Project project,
                                                                                        ProblemDescriptor previewDescriptor) {
    return com.intellij.codeInsight.intention.preview.IntentionPreviewInfo.DIFF;
  }
}
