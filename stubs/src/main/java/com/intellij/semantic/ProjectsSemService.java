// Stand-in for the host IDE's semantic service as application-wide code is handed it (an extension created with the application, such as a SemContributor that takes the service in its constructor): answers each PSI element from the semantic service of the element's project.
package com.intellij.semantic;

import com.intellij.psi.PsiElement;

import java.util.List;

public final class ProjectsSemService extends SemService {
  @Override
  public <T> List<T> getSemElements(SemKey<T> key, PsiElement psi) {
    if (psi == null || psi.getProject() == null) return List.of();
    return SemService.getSemService(psi.getProject()).getSemElements(key, psi);
  }
}
