package com.intellij.spring.ws.inspections.configuration;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.ws.SpringWebServicesBundle;
import com.intellij.spring.ws.inspections.SpringWebServicesFixUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Adds the bean definitions of one transport of Spring Web Services to a beans file.
 */
public abstract class AddTransportSupportFix implements LocalQuickFix {
  private final XmlFile myFile;

  protected AddTransportSupportFix(@NotNull XmlFile file) {
    myFile = file;
  }

  /** The bean definitions written before the end of the beans element. */
  @NotNull
  protected abstract String getBeansText();

  @NotNull
  public String getFamilyName() {
    return SpringWebServicesBundle.message("fix.family.name");
  }

  public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
    SpringWebServicesFixUtil.insertBeforeRootEnd(myFile, "beans", getBeansText());
  }

  /** Two fixes of one kind for one file are the same fix. */
  @Override
  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass() && myFile.equals(((AddTransportSupportFix)o).myFile);
  }

  @Override
  public int hashCode() {
    return getClass().hashCode() * 31 + myFile.hashCode();
  }
}
