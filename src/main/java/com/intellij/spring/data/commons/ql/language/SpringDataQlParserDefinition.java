/*
 * Reuses the generic QL parser but gives Spring Data QL files their own root element type and file
 * type, both bound to SpringDataQLLanguage.INSTANCE. createFile returns a QlFileImpl subclass
 * whose only change is reporting that file type.
 */
package com.intellij.spring.data.commons.ql.language;

import com.intellij.jpa.ql.QlFileType;
import com.intellij.jpa.ql.parser.QlParserDefinition;
import com.intellij.jpa.ql.psi.impl.QlFileImpl;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IFileElementType;

import org.jetbrains.annotations.NotNull;

public class SpringDataQlParserDefinition extends QlParserDefinition {
  /**
   * A single static instance, so the node type getFileNodeType reports is the same object for
   * every parsed file.
   */
  public static final IFileElementType SPRING_DATA_QL_FILE_ELEMENT_TYPE = new IFileElementType("SPRING_DATA_QL_FILE_ELEMENT_TYPE", SpringDataQLLanguage.INSTANCE);
  public static final QlFileType SPRING_DATA_QL_FILE_TYPE = new QlFileType(SpringDataQLLanguage.INSTANCE);

  @Override
  public IFileElementType getFileNodeType() {
    return SPRING_DATA_QL_FILE_ELEMENT_TYPE;
  }

  @Override
  public PsiFile createFile(FileViewProvider fileViewProvider) {
    // The anonymous subclass overrides getFileType; without the override the file would report the
    // type inherited from QlFileImpl.
    return new QlFileImpl(fileViewProvider, SpringDataQLLanguage.INSTANCE) {
      @NotNull
      @Override
      public FileType getFileType() {
        return SPRING_DATA_QL_FILE_TYPE;
      }
    };
  }

}
