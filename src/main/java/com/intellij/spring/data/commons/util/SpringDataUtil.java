/*
 * Static helpers for Spring Data support that check whether the library is present and recognise
 * repositories and their derived-query methods. They also resolve a repository's domain and ID
 * types, taken from @RepositoryDefinition through JAM or from Repository's type arguments.
 */
package com.intellij.spring.data.commons.util;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.jam.JamService;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.ProjectScope;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.util.PropertyUtil;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.psi.util.PsiUtil;
import com.intellij.spring.data.commons.model.jam.SpringCustomQueryAnnotation;
import com.intellij.spring.data.jam.SpringRepositoryDefinition;
import com.intellij.spring.data.commons.util.parser.PartTree;
import com.intellij.util.containers.ContainerUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringDataUtil {

  public static boolean hasSpringDataSupport(Project project) {
    // Cached per project and recomputed only when project roots change, so adding or removing the
    // library refreshes it; only library scope is searched.
    return CachedValuesManager.getManager(project).getCachedValue(project, () -> {
      boolean foundMarkerClass = JavaPsiFacade.getInstance(project).findClass("org.springframework.data.repository.Repository", ProjectScope.getLibrariesScope(project)) != null;
      return CachedValueProvider.Result.createSingleDependency(foundMarkerClass, ProjectRootManager.getInstance(project));
    });
  }

  /**
   * Whether the module sees Spring Data: the Repository interface among its classes and libraries.
   */
  public static boolean hasSpringDataSupport(@Nullable Module module) {
    // A null module has no support; unlike the project variant, this lookup is not cached.
    if (module == null) return false;
    return JavaPsiFacade.getInstance(module.getProject())
             .findClass("org.springframework.data.repository.Repository", GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module)) != null;
  }

  public static boolean isQueryMethod(@NotNull PsiMethod psiMethod) {
    // find() accepts a match anywhere in the name rather than requiring the whole name to match
    // PartTree.PREFIX_TEMPLATE.
    return PartTree.PREFIX_TEMPLATE.matcher(psiMethod.getName()).find();
  }

  public static boolean isRepository(@NotNull PsiClass psiClass) {
    // The true flag also checks supertypes for @RepositoryDefinition.
    return InheritanceUtil.isInheritor(psiClass, "org.springframework.data.repository.Repository")
           || AnnotationUtil.isAnnotated(psiClass, "org.springframework.data.repository.RepositoryDefinition", true);
  }

  @Nullable
  public static Pair<PsiClass, ? extends PsiType> substituteRepositoryTypes(@NotNull final PsiClass repositoryClass) {
    final Project project = repositoryClass.getProject();
    // The annotation route comes first, because an annotated interface need not extend Repository
    // at all.
    if (AnnotationUtil.isAnnotated(repositoryClass, "org.springframework.data.repository.RepositoryDefinition", true)) {
      return substituteRepositoryDefinitionTypes(repositoryClass);
    }
    PsiClassType psiClassType = JavaPsiFacade.getInstance(project).getElementFactory().createType(repositoryClass);
    // Index 0 of Repository<T, ID> is the domain type and index 1 the ID; for UserRepo extends
    // CrudRepository<User, Long> this yields User, then Long.
    PsiType psiType = PsiUtil.substituteTypeParameter(psiClassType, "org.springframework.data.repository.Repository", 0, false);
    if (psiType instanceof PsiClassType) {
      final PsiType idPsiType = PsiUtil.substituteTypeParameter(psiClassType, "org.springframework.data.repository.Repository", 1, false);
      final PsiClass psiClass = ((PsiClassType)psiType).resolve();
      // A missing ID binding drops the whole pair even when the domain class resolved.
      return psiClass != null && idPsiType != null ? Pair.create(psiClass, idPsiType) : null;
    }
    return null;
  }

  @Nullable
  private static Pair<PsiClass, ? extends PsiType> substituteRepositoryDefinitionTypes(@NotNull PsiClass repositoryClass) {
    final JamService service = JamService.getJamService(repositoryClass.getProject());
    final SpringRepositoryDefinition repositoryDefinition = service.getJamElement(repositoryClass, SpringRepositoryDefinition.META);
    if (repositoryDefinition != null) {
      final PsiClass domainClass = repositoryDefinition.getDomainClass();
      if (domainClass == null) {
        return null;
      }
      final PsiClass idClass = repositoryDefinition.getIdClass();
      // Unlike the inheritance route, a missing ID class still returns the domain class, paired
      // with PsiType.NULL.
      return Pair.create(domainClass, idClass == null ? PsiType.NULL : PsiTypesUtil.getClassType(idClass));
    }
    return null;
  }

  public static boolean hasQueryAnnotation(@NotNull final PsiMethod psiMethod) {
    return JamService.getJamService(psiMethod.getProject()).getJamElement(SpringCustomQueryAnnotation.JAM_KEY, psiMethod) != null;
  }

  @NotNull
  public static List<PsiMethod> getRepositoryMethods(@NotNull PsiClass psiClass) {
    // getMethods covers only methods declared in this class, so inherited methods are not filtered
    // in.
    final List<PsiMethod> list = Arrays.stream(psiClass.getMethods()).filter(method -> isQueryMethod(method)).collect(Collectors.toList());
    return list;
  }


  public static Set<String> getProperties(@NotNull PsiClass domainClass) {
    final String qualifiedName = domainClass.getQualifiedName();
    // Classes with no qualified name and anything whose name starts with java.lang give no
    // properties, so types such as String or Long never count as domain classes.
    if (qualifiedName == null || qualifiedName.startsWith("java.lang")) {
      return Collections.emptySet();
    }
    // The set merges accessor-derived names with names suggested from declared fields, so a field
    // and its getter yield one entry.
    final Set<String> all = ContainerUtil.newHashSet();
    all.addAll(PropertyUtil.getAllProperties(domainClass, false, true).keySet());
    all.addAll(ContainerUtil.map2List(domainClass.getFields(), field -> PropertyUtil.suggestPropertyName(field)));
    return all;
  }

}
