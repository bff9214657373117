// Stand-in for the host IDE's JamService: finds JAM elements and metas of PSI through the semantic service.
package com.intellij.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiModifierListOwner;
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

  /** The key of the member metas of the elements kept under the given key (a sub-key of MEMBER_META_KEY named after it). */
  public static SemKey<JamMemberMeta> getMetaKey(SemKey<? extends JamElement> elementKey) {
    return META_KEYS.computeIfAbsent(elementKey, key -> MEMBER_META_KEY.subKey("MetaOf" + key));
  }

  private static final java.util.Map<SemKey<?>, SemKey<JamMemberMeta>> META_KEYS = new java.util.concurrent.ConcurrentHashMap<>();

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
  public <T extends JamElement> List<T> getJamClassElements(JamMemberMeta<? super PsiClass, ? extends T> meta, String annotationFqn,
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

  /** The first JAM element that one of the metas gives for the element, or null. */
  @SuppressWarnings("unchecked")
  public <T extends JamElement> T getJamElement(PsiElement psi, JamMemberMeta... metas) {
    if (!(psi instanceof PsiModifierListOwner owner)) return null;
    for (JamMemberMeta meta : metas) {
      Object element = meta.getJamElement(owner);
      if (element != null) return (T)element;
    }
    return null;
  }

  /**
   * The JAM elements kept under the key for the classes in scope that carry the annotation, directly or through the
   * annotation types that carry it (a class with only {@code @SpringBootApplication} for {@code @EnableAutoConfiguration}).
   */
  public <T extends JamElement> List<T> getJamClassElements(com.intellij.semantic.SemKey<T> key, String annotationFqn, GlobalSearchScope scope) {
    PsiClass annotationClass = JavaPsiFacade.getInstance(myProject).findClass(annotationFqn, GlobalSearchScope.allScope(myProject));
    if (annotationClass == null) return List.of();
    List<T> result = new ArrayList<>();
    java.util.Set<PsiClass> annotations = new java.util.LinkedHashSet<>(List.of(annotationClass));
    java.util.ArrayDeque<PsiClass> toSearch = new java.util.ArrayDeque<>(annotations);
    while (!toSearch.isEmpty()) {
      PsiClass annotation = toSearch.poll();
      for (PsiClass annotated : AnnotatedElementsSearch.searchPsiClasses(annotation, GlobalSearchScope.allScope(myProject)).findAll()) {
        if (annotated.isAnnotationType() && annotations.add(annotated)) toSearch.add(annotated);
      }
      for (PsiClass psiClass : AnnotatedElementsSearch.searchPsiClasses(annotation, scope).findAll()) {
        T element = psiClass.isAnnotationType() ? null : getJamElement(key, psiClass);
        if (element != null) result.add(element);
      }
    }
    return result;
  }

  /** The JAM elements of the meta for the methods in scope that carry the annotation. */
  public <T extends JamElement> List<T> getJamMethodElements(JamMemberMeta<? super com.intellij.psi.PsiMethod, ? extends T> meta, String annotationFqn,
                                                             GlobalSearchScope scope) {
    PsiClass annotationClass = JavaPsiFacade.getInstance(myProject).findClass(annotationFqn, GlobalSearchScope.allScope(myProject));
    if (annotationClass == null) return List.of();
    List<T> result = new ArrayList<>();
    for (com.intellij.psi.PsiMethod method : com.intellij.psi.search.searches.AnnotatedMembersSearch.search(annotationClass, scope).findAll()
      .stream().filter(com.intellij.psi.PsiMethod.class::isInstance).map(com.intellij.psi.PsiMethod.class::cast).toList()) {
      T element = meta.getJamElement(method);
      if (element != null) result.add(element);
    }
    return result;
  }

  /** The annotation meta registered for the annotation's name; null when none is. */
  public com.intellij.jam.reflect.JamAnnotationMeta getMeta(com.intellij.psi.PsiAnnotation annotation) {
    String name = annotation.getQualifiedName();
    if (name == null) return null;
    for (JamMemberMeta meta : getMetas(annotation.getParent() == null ? annotation : com.intellij.psi.util.PsiTreeUtil.getParentOfType(annotation, com.intellij.psi.PsiModifierListOwner.class))) {
      com.intellij.jam.reflect.JamAnnotationMeta annotationMeta = meta.findAnnotationMeta(annotation);
      if (annotationMeta != null) return annotationMeta;
    }
    return null;
  }

  /**
   * The JAM elements under the key of the method parameters in scope that carry the annotation (the
   * classes of the project's files are looked through).
   */
  public <T extends JamElement> List<T> getJamParameterElements(SemKey<T> key, String annotationFqn, GlobalSearchScope scope) {
    List<T> result = new ArrayList<>();
    for (com.intellij.psi.PsiFile file : com.intellij.psi.impl.PsiManagerImpl.getFiles(myProject)) {
      if (!(file instanceof com.intellij.psi.PsiClassOwner owner)) continue;
      if (file.getVirtualFile() != null && !scope.contains(file.getVirtualFile())) continue;
      java.util.ArrayDeque<PsiClass> classes = new java.util.ArrayDeque<>(List.of(owner.getClasses()));
      while (!classes.isEmpty()) {
        PsiClass psiClass = classes.poll();
        classes.addAll(List.of(psiClass.getInnerClasses()));
        for (com.intellij.psi.PsiMethod method : psiClass.getMethods()) {
          for (com.intellij.psi.PsiParameter parameter : method.getParameterList().getParameters()) {
            if (com.intellij.codeInsight.AnnotationUtil.findAnnotation(parameter, true, annotationFqn) == null) continue;
            T element = getJamElement(key, parameter);
            if (element != null) result.add(element);
          }
        }
      }
    }
    return result;
  }

  /** The JAM elements of the key over the methods in the scope annotated with the annotation. */
  public <T extends JamElement> List<T> getJamMethodElements(com.intellij.semantic.SemKey<T> key, String annotationFqn, GlobalSearchScope scope) {
    PsiClass annotationClass = JavaPsiFacade.getInstance(myProject).findClass(annotationFqn, GlobalSearchScope.allScope(myProject));
    if (annotationClass == null) return List.of();
    List<T> result = new ArrayList<>();
    for (com.intellij.psi.PsiMember owner : com.intellij.psi.search.searches.AnnotatedMembersSearch.search(annotationClass, scope).findAll()) {
      if (!(owner instanceof com.intellij.psi.PsiMethod method)) continue;
      T element = getJamElement(key, method);
      if (element != null) result.add(element);
    }
    return result;
  }
}
