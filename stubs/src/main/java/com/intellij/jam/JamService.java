// Stand-in for the host IDE's JamService: finds JAM elements and metas of PSI through the semantic service.
package com.intellij.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.AnnotatedElementsSearch;
import com.intellij.semantic.SemKey;
import com.intellij.semantic.SemService;

import java.util.ArrayList;
import java.util.List;

@Service(Service.Level.PROJECT)
@SuppressWarnings("rawtypes")
public final class JamService {
  public static final SemKey<JamMemberMeta> MEMBER_META_KEY = SemKey.createKey("JamMemberMeta");
  public static final SemKey<JamMemberMeta> ALIASING_MEMBER_META_KEY = MEMBER_META_KEY.subKey("AliasingMemberMeta");
  public static final SemKey<JamAnnotationMeta> ANNO_META_KEY = SemKey.createKey("JamAnnotationMeta");
  public static final SemKey<JamElement> JAM_ELEMENT_KEY = SemKey.createKey("JamElement");

  private final Project myProject;

  public JamService(Project project) {
    myProject = project;
  }

  public static JamService getJamService(Project project) {
    return project.getService(JamService.class);
  }

  public <T extends JamElement> T getJamElement(SemKey<T> key, PsiElement psi) {
    return SemService.getSemService(myProject).getSemElement(key, psi);
  }

  /** The metas registered for psi (under MEMBER_META_KEY or one of its sub-keys). */
  public List<JamMemberMeta> getMetas(PsiElement psi) {
    return SemService.getSemService(myProject).getSemElements(MEMBER_META_KEY, psi);
  }

  /** The JAM elements of the meta for the classes in scope that carry the annotation. */
  public <T extends JamElement> List<T> getJamClassElements(JamMemberMeta<? super PsiClass, T> meta, String annotationFqn,
                                                            GlobalSearchScope scope) {
    PsiClass annotationClass = JavaPsiFacade.getInstance(myProject).findClass(annotationFqn, GlobalSearchScope.allScope(myProject));
    if (annotationClass == null) return List.of();
    List<T> result = new ArrayList<>();
    for (PsiClass psiClass : AnnotatedElementsSearch.searchPsiClasses(annotationClass, scope).findAll()) {
      T element = meta.getJamElement(psiClass);
      if (element != null) result.add(element);
    }
    return result;
  }
}
