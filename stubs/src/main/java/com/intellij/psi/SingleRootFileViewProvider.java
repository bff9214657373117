// Stand-in for the host IDE's SingleRootFileViewProvider: one text in one language, optionally injected into a host element.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;

public class SingleRootFileViewProvider implements FileViewProvider {
  private final PsiManager myManager;
  private final VirtualFile myFile;
  private final CharSequence myText;
  private final Language myLanguage;
  private final PsiElement myHost;

  public SingleRootFileViewProvider(PsiManager manager, VirtualFile file, CharSequence text, Language language) {
    this(manager, file, text, language, null);
  }

  public SingleRootFileViewProvider(PsiManager manager, VirtualFile file, CharSequence text, Language language, PsiElement host) {
    myManager = manager;
    myFile = file;
    myText = text;
    myLanguage = language;
    myHost = host;
  }

  @Override
  public PsiManager getManager() {
    return myManager;
  }

  @Override
  public VirtualFile getVirtualFile() {
    return myFile;
  }

  /**
   * This stub answers the text passed to its constructor and never reads it again. The IDE's class
   * reads the current content of the document or file instead.
   */
  @Override
  public CharSequence getContents() {
    return myText;
  }

  @Override
  public Language getBaseLanguage() {
    return myLanguage;
  }

  @Override
  public PsiElement getInjectionHost() {
    return myHost;
  }
}
