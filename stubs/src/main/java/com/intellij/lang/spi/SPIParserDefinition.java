// Stand-in for the host IDE's SPI parser definition: a service-provider file read as plain text into an SPI file, whose
// name (without the file type's extension) is a qualified name: the file's references are those of its packages and class.
package com.intellij.lang.spi;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.fileTypes.PlainTextParserDefinition;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.ArrayList;
import java.util.List;

public final class SPIParserDefinition extends PlainTextParserDefinition {
  @Override
  public PsiFile createFile(FileViewProvider viewProvider) {
    return new PsiFileBase(viewProvider, SPILanguage.INSTANCE) {
      @Override
      public FileType getFileType() {
        return FileTypeRegistry.getInstance().getFileTypeByFile(getViewProvider().getVirtualFile());
      }

      /** A reference for each dotted prefix of the file's name: "a", "a.b", … up to the whole name. */
      @Override
      public PsiReference[] getReferences() {
        String name = getName();
        String extension = "." + getFileType().getDefaultExtension();
        if (name.endsWith(extension)) name = name.substring(0, name.length() - extension.length());
        List<PsiReference> references = new ArrayList<>();
        for (int dot = name.indexOf('.'); dot >= 0; dot = name.indexOf('.', dot + 1)) references.add(new NameReference(this, name.substring(0, dot)));
        references.add(new NameReference(this, name));
        return references.toArray(PsiReference.EMPTY_ARRAY);
      }
    };
  }

  /** The class, else the package, of a qualified name that the file's name holds; it stands at no range of the file's text. */
  private static final class NameReference extends PsiReferenceBase<PsiElement> {
    private final String myName;

    NameReference(PsiFile file, String name) {
      super(file, TextRange.EMPTY_RANGE, false);
      myName = name;
    }

    @Override
    public PsiElement resolve() {
      JavaPsiFacade facade = JavaPsiFacade.getInstance(getElement().getProject());
      PsiClass aClass = facade.findClass(myName, GlobalSearchScope.allScope(getElement().getProject()));
      return aClass != null ? aClass : facade.findPackage(myName);
    }

    @Override
    public String getCanonicalText() {
      return myName;
    }
  }
}
