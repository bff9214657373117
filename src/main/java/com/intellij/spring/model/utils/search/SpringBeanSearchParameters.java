package com.intellij.spring.model.utils.search;

import com.intellij.openapi.module.Module;
import com.intellij.psi.search.GlobalSearchScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What to search the Spring beans of a module for: beans of a class named by its qualified name,
 * optionally of its subclasses too, declared in files of a scope.
 */
public abstract class SpringBeanSearchParameters {
  private final Module myModule;
  private GlobalSearchScope myScope;

  protected SpringBeanSearchParameters(@NotNull Module module) {
    myModule = module;
  }

  @NotNull
  public static BeanClass byClass(@NotNull Module module, @NotNull String className) {
    return new BeanClass(module, className);
  }

  @NotNull
  public Module getModule() {
    return myModule;
  }

  /** Where the beans must be declared; null for anywhere. */
  @Nullable
  public GlobalSearchScope getScope() {
    return myScope;
  }

  protected void setScope(@Nullable GlobalSearchScope scope) {
    myScope = scope;
  }

  public static final class BeanClass extends SpringBeanSearchParameters {
    private final String myClassName;
    private boolean myWithInheritance;

    private BeanClass(@NotNull Module module, @NotNull String className) {
      super(module);
      myClassName = className;
    }

    @NotNull
    public String getClassName() {
      return myClassName;
    }

    public boolean isWithInheritance() {
      return myWithInheritance;
    }

    /** Beans of subclasses (and implementations) of the class count too. */
    @NotNull
    public BeanClass withInheritance() {
      myWithInheritance = true;
      return this;
    }

    @NotNull
    public BeanClass withScope(@Nullable GlobalSearchScope scope) {
      setScope(scope);
      return this;
    }
  }
}
