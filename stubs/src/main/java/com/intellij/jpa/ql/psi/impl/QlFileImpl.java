// Stand-in for the host IDE's QlFileImpl: the PSI of a JPA query (a file of its own or injected into a string).
package com.intellij.jpa.ql.psi.impl;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.jpa.ql.QlFile;
import com.intellij.jpa.ql.QlFileType;
import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;

public class QlFileImpl extends PsiFileBase implements QlFile {
  public QlFileImpl(FileViewProvider viewProvider, Language language) {
    super(viewProvider, language);
  }

  @Override
  public FileType getFileType() {
    return new QlFileType(getLanguage());
  }
}
