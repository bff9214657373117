// Stand-in for the host IDE's CommonModelElement: a model element backed by PSI or XML.
package com.intellij.jam.model.common;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.xml.XmlTag;

/**
 * PsiBase answers the manager, module, file and identifying element from getPsiElement() alone,
 * and never has an XML tag.
 */
public interface CommonModelElement {
  boolean isValid();

  XmlTag getXmlTag();

  PsiManager getPsiManager();

  Module getModule();

  PsiElement getIdentifyingPsiElement();

  PsiFile getContainingFile();

  /** A model element over one PSI element, which answers everything else. */
  abstract class PsiBase implements CommonModelElement {
    public abstract PsiElement getPsiElement();

    @Override
    public boolean isValid() {
      PsiElement psi = getPsiElement();
      return psi != null && psi.isValid();
    }

    @Override
    public XmlTag getXmlTag() {
      return null;
    }

    @Override
    public PsiManager getPsiManager() {
      return getPsiElement().getManager();
    }

    @Override
    public Module getModule() {
      return ModuleUtilCore.findModuleForPsiElement(getPsiElement());
    }

    @Override
    public PsiElement getIdentifyingPsiElement() {
      return getPsiElement();
    }

    @Override
    public PsiFile getContainingFile() {
      return getPsiElement().getContainingFile();
    }
  }
}
