/*
 * Holds one component-scan filter as a type string plus a set of classes, and tests candidate
 * classes against it. matches walks the classes and succeeds on the first hit, by direct
 * annotation or by inheritance depending on the type string. Exclude reports a match as a reason
 * to drop a class. Include scans whole packages for concrete matching classes and wraps each as a
 * SpringComponent bean.
 */
package com.intellij.spring.model.jam.utils.filters;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.jam.stereotype.SpringComponent;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * A filter of a component scan: by annotation or by assignable type.
 */
public abstract class SpringContextFilter {
  /**
   * Compared with equals against myType; a filter with any other type string matches nothing.
   */
  public static final String ANNOTATION = "ANNOTATION";
  public static final String ASSIGNABLE_TYPE = "ASSIGNABLE_TYPE";

  @NotNull protected final String myType;
  /**
   * Stored as passed, not copied.
   */
  @NotNull protected final Set<PsiClass> myClasses;

  protected SpringContextFilter(@NotNull String type, @NotNull Set<PsiClass> classes) {
    myType = type;
    myClasses = classes;
  }

  /**
   * Whether the class is one the filter names: annotated with one of its annotations, or assignable
   * to one of its types.
   */
  public boolean matches(@NotNull PsiClass psiClass) {
    for (PsiClass filterClass : myClasses) {
      String name = filterClass.getQualifiedName();
      // Anonymous and local classes have no qualified name, so they are skipped.
      if (name == null) continue;
      // Flags 0 means only annotations written on the class itself count, not those inherited. For
      // ASSIGNABLE_TYPE, a deep check accepts the class itself or any transitive subtype: with
      // filter class Repo and candidate Impl extends Base implements Repo, the result is true.
      if (ANNOTATION.equals(myType) ? AnnotationUtil.isAnnotated(psiClass, name, 0)
                                    : ASSIGNABLE_TYPE.equals(myType) && InheritanceUtil.isInheritorOrSelf(psiClass, filterClass, true)) {
        return true;
      }
    }
    return false;
  }

  public static class Exclude extends SpringContextFilter {
    public Exclude(@NotNull String type, @NotNull Set<PsiClass> classes) {
      super(type, classes);
    }

    public boolean exclude(@NotNull PsiClass psiClass) {
      return matches(psiClass);
    }
  }

  public static class Include extends SpringContextFilter {
    public Include(@NotNull String type, @NotNull Set<PsiClass> classes) {
      super(type, classes);
    }

    /**
     * The classes of the packages that the filter takes in, as beans.
     */
    @NotNull
    public Set<CommonSpringBean> includeStereotypes(@NotNull Module module, @NotNull Set<PsiPackage> packages) {
      Set<CommonSpringBean> beans = new LinkedHashSet<>();
      // Covers the module, its dependencies and libraries, with test sources left out.
      GlobalSearchScope scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, false);
      for (PsiPackage psiPackage : packages) {
        for (PsiClass psiClass : psiPackage.getClasses(scope)) {
          // Annotation types and interfaces are skipped, though abstract classes still pass. The
          // LinkedHashSet keeps package-then-class order and drops repeats.
          if (!psiClass.isAnnotationType() && !psiClass.isInterface() && matches(psiClass)) beans.add(new SpringComponent(psiClass));
        }
      }
      return beans;
    }
  }
}
