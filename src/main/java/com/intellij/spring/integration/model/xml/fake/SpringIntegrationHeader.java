/*
 * Acts as a renameable PSI element for a message header name that has no declaration of its own,
 * so references to the same name can resolve to one target.
 */
package com.intellij.spring.integration.model.xml.fake;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.RenameableFakePsiElement;
import com.intellij.spring.SpringIcons;
import com.intellij.spring.integration.SpringIntegrationBundle;
import com.intellij.util.IncorrectOperationException;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class SpringIntegrationHeader extends RenameableFakePsiElement {

  private String myHeaderName;

  /**
   * The file passed in becomes the parent; the headers factory always passes its shared dummy
   * file.
   */
  public SpringIntegrationHeader(@NotNull final String headerName, final PsiFile containingFile) {
    super(containingFile);
    myHeaderName = headerName;
  }

  @NotNull
  public String getName() {
    return myHeaderName;
  }

  public PsiElement getParent() {
    return getContainingFile();
  }

  public String getTypeName() {
    return SpringIntegrationBundle.message("header.fake.type");
  }

  @Override
  public PsiElement setName(@NonNls @NotNull final String name) throws IncorrectOperationException {
    // The base rename runs first, and the stored name changes only if it returns without throwing,
    // so a failed rename leaves getName unchanged.
    final PsiElement res = super.setName(name);

    myHeaderName = name;

    return res;
  }

  public Icon getIcon() {
    return SpringIcons.SPRING_ICON;
  }
}
