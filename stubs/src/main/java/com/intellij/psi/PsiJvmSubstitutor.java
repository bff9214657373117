// Stand-in for the host IDE's PsiJvmSubstitutor: a JVM substitutor over a PSI substitutor.
package com.intellij.psi;

import com.intellij.lang.jvm.types.JvmSubstitutor;
import com.intellij.lang.jvm.types.JvmType;
import com.intellij.openapi.project.Project;

public final class PsiJvmSubstitutor implements JvmSubstitutor {
  private final Project myProject;
  private final PsiSubstitutor mySubstitutor;

  public PsiJvmSubstitutor(Project project, PsiSubstitutor substitutor) {
    myProject = project;
    mySubstitutor = substitutor;
  }

  public Project getProject() {
    return myProject;
  }

  public PsiSubstitutor getPsiSubstitutor() {
    return mySubstitutor;
  }

  @Override
  public JvmType substitute(JvmType type) {
    return type instanceof PsiType psiType ? mySubstitutor.substitute(psiType) : type;
  }
}
