/*
 * Static factories build one of two matchers, and a search calls matches on each bean pointer it
 * considers. BeanClass works as a builder: withInheritors, effectiveBeanTypes and
 * searchInLibraries set flags on the same instance and return it, so they chain after byClass or
 * byType and must be called before matching starts. BeanName compares exact strings, first the
 * name and then each alias.
 */
package com.intellij.spring.model;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.util.PsiTypesUtil;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * What a bean search looks for: beans of a type, or beans of a name.
 */
public abstract class SpringModelSearchParameters {
  @NotNull
  public static BeanClass byClass(@NotNull PsiClass psiClass) {
    // Turns the class into its type, so class searches and type searches share the one BeanClass
    // matcher.
    return new BeanClass(PsiTypesUtil.getClassType(psiClass));
  }

  @NotNull
  public static BeanClass byType(@NotNull PsiType psiType) {
    return new BeanClass(psiType);
  }

  @NotNull
  public static BeanName byName(@NotNull String beanName) {
    return new BeanName(beanName);
  }

  /**
   * Whether the pointer's bean is one the search looks for.
   */
  public abstract boolean matches(@NotNull SpringBeanPointer<?> pointer);

  public static final class BeanClass extends SpringModelSearchParameters {
    @NotNull private final PsiType mySearchType;
    private boolean myWithInheritors;
    private boolean myEffectiveBeanTypes;
    /**
     * Library beans are included by default, while the other two flags start false.
     */
    private boolean mySearchInLibraries = true;

    private BeanClass(@NotNull PsiType searchType) {
      mySearchType = searchType;
    }

    /**
     * Beans of subclasses and implementations count too.
     */
    public BeanClass withInheritors() {
      // Mutates this instance rather than copying it, so every holder of the same parameters sees
      // the change.
      myWithInheritors = true;
      return this;
    }

    /**
     * Beans are matched on the types they can be injected as (a factory bean on its products).
     */
    public BeanClass effectiveBeanTypes() {
      myEffectiveBeanTypes = true;
      return this;
    }

    /**
     * Whether beans that library files declare count too (they do unless this is set to false).
     */
    public BeanClass searchInLibraries(boolean searchInLibraries) {
      mySearchInLibraries = searchInLibraries;
      return this;
    }

    @NotNull
    public PsiType getSearchType() {
      return mySearchType;
    }

    @Override
    public boolean matches(@NotNull SpringBeanPointer<?> pointer) {
      // The library check runs first, so an excluded bean is never compared by type.
      if (!mySearchInLibraries && isInLibrary(pointer)) return false;
      // Without effective types only the declared bean type is tested; a null type becomes an
      // empty list, so the loop finds nothing and the bean does not match.
      Collection<PsiType> types = myEffectiveBeanTypes ? pointer.getEffectiveBeanTypes() : singleton(pointer.getSpringBean().getBeanType());
      for (PsiType type : types) {
        if (type != null && matchesType(type)) return true;
      }
      return false;
    }

    private static boolean isInLibrary(@NotNull SpringBeanPointer<?> pointer) {
      com.intellij.psi.PsiElement element = pointer.getPsiElement();
      com.intellij.psi.PsiFile file = element == null ? null : element.getContainingFile();
      com.intellij.openapi.vfs.VirtualFile virtualFile = file == null ? null : file.getVirtualFile();
      // A bean with no element, file or virtual file counts as outside libraries and so stays in
      // even when libraries are excluded; element is non-null whenever this line reaches
      // getProject.
      return virtualFile != null && com.intellij.openapi.roots.ProjectFileIndex.getInstance(element.getProject()).isInLibrary(virtualFile);
    }

    private static Collection<PsiType> singleton(PsiType type) {
      return type == null ? List.of() : List.of(type);
    }

    private boolean matchesType(@NotNull PsiType type) {
      PsiClass searchClass = PsiTypesUtil.getPsiClass(mySearchType);
      PsiClass beanClass = PsiTypesUtil.getPsiClass(type);
      // Either side may not resolve to a class (a primitive, an array or an unresolved type); then
      // the canonical texts must be equal, so "int" matches only "int".
      if (searchClass == null || beanClass == null) {
        return mySearchType.getCanonicalText().equals(type.getCanonicalText());
      }
      // The true flag lets indirect inheritors match as well, so a search for Collection finds a
      // bean of ArrayList.
      if (myWithInheritors) return InheritanceUtil.isInheritorOrSelf(beanClass, searchClass, true);
      // Equal qualified names also accept two distinct PsiClass objects that stand for the same
      // class.
      return beanClass.equals(searchClass) || Objects.equals(beanClass.getQualifiedName(), searchClass.getQualifiedName());
    }
  }

  public static final class BeanName extends SpringModelSearchParameters {
    @NotNull private final String myBeanName;

    private BeanName(@NotNull String beanName) {
      myBeanName = beanName;
    }

    @NotNull
    public String getBeanName() {
      return myBeanName;
    }

    @Override
    public boolean matches(@NotNull SpringBeanPointer<?> pointer) {
      // The name is compared first and case-sensitively; a null name never matches.
      if (myBeanName.equals(pointer.getName())) return true;
      // Then each alias, so searching "dataSource" finds a bean named "ds" that has the alias
      // "dataSource".
      for (String alias : pointer.getAliases()) {
        if (myBeanName.equals(alias)) return true;
      }
      return false;
    }
  }
}
