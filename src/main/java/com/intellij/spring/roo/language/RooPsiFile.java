/*
 * File-level PSI node that the parser definition creates for each Roo script view; it is tied to
 * the Roo language and reports the Roo file type.
 */
package com.intellij.spring.roo.language;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;

import org.jetbrains.annotations.NotNull;

public class RooPsiFile extends PsiFileBase {

  protected RooPsiFile(@NotNull FileViewProvider viewProvider) {
    super(viewProvider, RooLanguage.INSTANCE);
  }

  @NotNull
  public FileType getFileType() {
    return RooFileType.INSTANCE;
  }
}
