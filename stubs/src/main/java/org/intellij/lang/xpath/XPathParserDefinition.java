// Stand-in for the host IDE's XPath parser definition: an XPath expression read as one plain token, in an XPath file.
package org.intellij.lang.xpath;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.PlainTextParserDefinition;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;

public final class XPathParserDefinition extends PlainTextParserDefinition {
  @Override
  public PsiFile createFile(FileViewProvider viewProvider) {
    return new PsiFileBase(viewProvider, XPathLanguage.INSTANCE) {
      @Override
      public FileType getFileType() {
        return XPathFileType.XPATH;
      }
    };
  }
}
