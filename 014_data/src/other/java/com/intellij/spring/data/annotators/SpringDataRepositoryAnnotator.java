/*
 * Adds a gutter navigation marker to Spring Data repository classes that leads to their custom
 * implementation class. collectNavigationMarkers is the entry point: it takes the repository's
 * stereotype-mapped beans, finds the configuration elements that declare them, and keeps only the
 * JpaRepositories ones. getCustomImplementation then picks the target either from a matching
 * repository entry's custom-impl-ref or by appending a postfix to the class's qualified name.
 * getPostfix supplies that postfix and getImplClass does the lookup. No state is kept between
 * calls, and every helper is static.
 */
package com.intellij.spring.data.annotators;

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo;
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider;
import com.intellij.codeInsight.navigation.NavigationGutterIconBuilder;
import com.intellij.jam.model.common.CommonModelElement;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.data.utils.SpringDataBundle;
import com.intellij.spring.data.model.jpa.xml.JpaRepositories;
import com.intellij.spring.data.model.jpa.xml.JpaRepository;
import com.intellij.spring.data.util.SpringDataUtil;
import com.intellij.spring.java.SpringJavaClassInfo;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.jam.JamSpringBeanPointer;
import com.intellij.spring.model.jam.utils.SpringJamUtils;
import com.intellij.spring.model.utils.SpringModelUtils;
import com.intellij.util.containers.HashSet;
import com.intellij.util.xml.DomUtil;
import com.intellij.util.xml.GenericAttributeValue;

import com.intellij.spring.SpringApiIcons;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringDataRepositoryAnnotator extends RelatedItemLineMarkerProvider {

  /**
   * Postfix used when a configuration leaves its postfix attribute blank; for example,
   * com.acme.UserRepo resolves to com.acme.UserRepoImpl.
   */
  @NonNls private static final String IMPL_POSTFIX = "Impl";

  @Override
  protected void collectNavigationMarkers(@NotNull PsiElement element, Collection<? super RelatedItemLineMarkerInfo<?>> result) {
    // Markers go only on class elements; every other PSI element passed in is ignored.
    if (!(element instanceof PsiClass)) return;
    PsiClass psiClass = (PsiClass)element;
    if (SpringDataUtil.isRepository(psiClass)) {
      SpringJavaClassInfo info = SpringJavaClassInfo.getSpringJavaClassInfo(psiClass);
      List<JamSpringBeanPointer> mappedBeans = info.getStereotypeMappedBeans();
      // With no mapped beans there is no configuration to look up, so no marker is produced.
      if (!mappedBeans.isEmpty()) {
        Module module = ModuleUtilCore.findModuleForPsiElement(element);
        Set<CommonModelElement> configurationBeans =
          SpringJamUtils.getInstance()
            .findStereotypeConfigurationBeans(SpringModelUtils.getInstance().getPsiClassSpringModel(psiClass), mappedBeans, module);

        // Only JPA repository configurations carry the postfix and custom-impl-ref settings read
        // below, so other configuration kinds are dropped here.
        Set<JpaRepositories> repositoriesSet = new HashSet<>();
        for (CommonModelElement configurationBean : configurationBeans) {
          if (configurationBean instanceof JpaRepositories) {
            repositoriesSet.add((JpaRepositories)configurationBean);
          }
        }
        if (!repositoriesSet.isEmpty()) {
          PsiClass customImplementation = getCustomImplementation(psiClass, repositoriesSet, getBeanNames(mappedBeans));
          if (customImplementation != null) {
            NavigationGutterIconBuilder<PsiElement> builder =
              NavigationGutterIconBuilder
                .create(SpringApiIcons.ParentBeanGutter)
                .setTargets(customImplementation)
                .setTooltipText(
                  SpringDataBundle.message("goto.custom.implementation.title", customImplementation.getQualifiedName())
                );
            // The marker is anchored on the class's name identifier, and the resolved
            // implementation class is its single navigation target.
            result.add(builder.createLineMarkerInfo(psiClass.getNameIdentifier()));
          }
        }
      }
    }
  }

  @NotNull
  private static Set<String> getBeanNames(List<JamSpringBeanPointer> mappedBeans) {
    // Duplicate bean names collapse in the set; the names are later matched against each
    // repository entry's bean name.
    Set<String> names = new HashSet<>();
    for (JamSpringBeanPointer bean : mappedBeans) {
      names.add(bean.getName());
    }
    return names;
  }

  // An explicitly configured repository wins (custom-impl-ref or its own postfix);
  // otherwise tries each configuration's postfix in turn.
  @Nullable
  private static PsiClass getCustomImplementation(@NotNull PsiClass psiClass,
                                                   @NotNull Set<JpaRepositories> repositoriesSet, Set<String> beanNames) {
    Set<String> postfixes = new HashSet<>();
    for (JpaRepositories repositories : repositoriesSet) {
      for (JpaRepository jpaRepository : repositories.getRepositories()) {
        // A matching repository entry ends the search at once. If its custom-impl-ref is written
        // but does not resolve, null is returned and the other configurations' postfixes are not
        // tried.
        if (beanNames.contains(jpaRepository.getBeanName())) {
          if (DomUtil.hasXml(jpaRepository.getCustomImplRef())) {
            SpringBeanPointer ref = jpaRepository.getCustomImplRef().getValue();
            return ref != null ? ref.getBeanClass() : null;
          }
          return getImplClass(psiClass, getPostfix(jpaRepository.getRepositoryImplPostfix()));
        }
      }
      // Postfixes are gathered only from configurations that had no matching entry. The set is a
      // HashSet, so the code does not fix the order in which the loop below tries several
      // postfixes.
      postfixes.add(getPostfix(repositories.getRepositoryImplPostfix()));
    }
    for (String postfix : postfixes) {
      PsiClass implClass = getImplClass(psiClass, postfix);
      if (implClass != null) {
        return implClass;
      }
    }
    return null;
  }

  private static String getPostfix(GenericAttributeValue<String> implPostfix) {
    String postfix = implPostfix.getStringValue();
    // Empty, null or whitespace-only values fall back to "Impl".
    if (StringUtil.isEmptyOrSpaces(postfix)) {
      postfix = IMPL_POSTFIX;
    }
    return postfix;
  }

  @Nullable
  private static PsiClass getImplClass(@NotNull PsiClass psiClass, @NotNull String postfix) {
    String qualifiedName = psiClass.getQualifiedName();
    // Anonymous and local classes have no qualified name, so no implementation name can be derived
    // for them.
    if (qualifiedName != null) {
      Project project = psiClass.getProject();
      // The lookup uses GlobalSearchScope.allScope, which covers the whole project plus libraries,
      // so an implementation outside the repository's module is found as well.
      return JavaPsiFacade.getInstance(project).findClass(qualifiedName + postfix, GlobalSearchScope.allScope(project));
    }
    return null;
  }
}
