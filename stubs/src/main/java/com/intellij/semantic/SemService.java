// Stand-in for the host IDE's SemService: the semantic elements that registered providers build for PSI.
package com.intellij.semantic;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

import java.util.List;

public abstract class SemService {
  /** The project's service: the registered one, or else the stand-in implementation. */
  public static SemService getSemService(Project project) {
    SemService service = project.getService(SemService.class);
    return service != null ? service : project.getService(SemServiceImpl.class);
  }

  public <T> T getSemElement(SemKey<T> key, PsiElement psi) {
    List<T> elements = getSemElements(key, psi);
    return elements.isEmpty() ? null : elements.get(0);
  }

  /** The elements of every provider registered for the key or one of its sub-keys whose pattern accepts psi. */
  public abstract <T> List<T> getSemElements(SemKey<T> key, PsiElement psi);
}
