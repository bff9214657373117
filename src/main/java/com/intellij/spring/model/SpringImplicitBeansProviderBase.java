package com.intellij.spring.model;

import com.intellij.openapi.module.Module;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.model.custom.CustomLocalComponentsDiscoverer;
import com.intellij.spring.model.jam.stereotype.CustomSpringComponent;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adds to a local model the beans that a framework creates without a declaration of them (for example
 * the message channels that Spring Integration makes for names used as input channels). Each bean is a
 * class given by its name, under a bean name of its own.
 */
public abstract class SpringImplicitBeansProviderBase extends CustomLocalComponentsDiscoverer {
  /** Whether the provider applies to the model of the module (typically: the framework is on its class path). */
  protected abstract boolean accepts(@NotNull CommonSpringModel model, @NotNull Module module);

  /** The framework's name, shown as where the implicit beans come from. */
  @NotNull
  protected abstract String getProviderName();

  protected abstract Collection<CustomSpringComponent> getImplicitBeans(@NotNull CommonSpringModel model, @NotNull Module module);

  @NotNull
  @Override
  public Collection<CommonSpringBean> getCustomComponents(@NotNull LocalModel<?> localModel) {
    Module module = localModel.getModule();
    if (module == null || !accepts(localModel, module)) return new ArrayList<>();
    return new ArrayList<>(getImplicitBeans(localModel, module));
  }

  /** The class of the name in the module with its dependencies and libraries, or null. */
  @Nullable
  protected static PsiClass findClass(@NotNull Module module, @NotNull String className) {
    return JavaPsiFacade.getInstance(module.getProject()).findClass(className, module.getModuleWithDependenciesAndLibrariesScope(false));
  }

  /** Adds a bean of the class under the name; nothing when the class does not resolve in the module. */
  protected void addImplicitBean(@NotNull Collection<CustomSpringComponent> implicitBeans, @NotNull Module module,
                                 @NotNull String className, @NotNull String beanName) {
    PsiClass psiClass = findClass(module, className);
    if (psiClass != null) implicitBeans.add(new ImplicitBean(getProviderName(), beanName, psiClass));
  }

  /** An implicit bean: a class under a given bean name, from the named provider. */
  public static final class ImplicitBean extends CustomSpringComponent {
    private final String myProviderName;
    private final String myBeanName;

    public ImplicitBean(@NotNull String providerName, @NotNull String beanName, @NotNull PsiClass psiClass) {
      super(null, psiClass);
      myProviderName = providerName;
      myBeanName = beanName;
    }

    @Override
    public String getBeanName() {
      return myBeanName;
    }

    @NotNull
    public String getProviderName() {
      return myProviderName;
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof ImplicitBean other && myBeanName.equals(other.myBeanName) && getPsiElement() != null &&
             getPsiElement().equals(other.getPsiElement());
    }

    @Override
    public int hashCode() {
      return myBeanName.hashCode();
    }
  }
}
