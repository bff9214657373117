/*
 * Adds a gutter icon to Spring Data JPA repository classes that navigates to their custom
 * implementation class. The platform calls the list overload of collectNavigationMarkers first,
 * which stops early unless the project has Spring Data support. It then calls the per-element
 * overload, which checks that the element is a repository class and gathers the JpaRepositories
 * configurations behind its stereotype beans. getCustomImplementation then picks the target,
 * preferring an explicit custom-impl reference and otherwise appending a postfix to the
 * interface's qualified name.
 */
package com.intellij.spring.data.jpa.annotators;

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
import com.intellij.spring.data.commons.util.SpringDataUtil;
import com.intellij.spring.data.model.jpa.xml.JpaRepositories;
import com.intellij.spring.data.model.jpa.xml.JpaRepository;
import com.intellij.spring.data.utils.SpringDataBundle;
import com.intellij.spring.java.SpringJavaClassInfo;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.jam.JamSpringBeanPointer;
import com.intellij.spring.model.jam.utils.SpringJamUtils;
import com.intellij.spring.model.utils.SpringModelUtils;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.HashSet;
import com.intellij.util.xml.DomUtil;
import com.intellij.util.xml.GenericAttributeValue;

import com.intellij.spring.SpringApiIcons;
import icons.SpringDataIcons;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringDataRepositoryAnnotator extends RelatedItemLineMarkerProvider {
  /**
   * Default suffix, used whenever a configuration's repository-impl-postfix is empty or only
   * spaces.
   */
  @NonNls private static final String IMPL_POSTFIX = "Impl";

  @Override
  public String getId() {
    return "SpringDataRepositoryAnnotator";
  }

  @Override
  public String getName() {
    return "Repositories";
  }

  @Nullable
  @Override
  public Icon getIcon() {
    return SpringDataIcons.SpringData;
  }

  @Override
  public void collectNavigationMarkers(List<PsiElement> elements, Collection<? super RelatedItemLineMarkerInfo> result, boolean forNavigation) {
    PsiElement psiElement = ContainerUtil.getFirstItem(elements);
    // Support is checked once, using the project of the first element, so projects without Spring
    // Data skip all per-element work.
    if (psiElement == null || !SpringDataUtil.hasSpringDataSupport(psiElement.getProject())) return;
    super.collectNavigationMarkers(elements, result, forNavigation);
  }

  @Override
  protected void collectNavigationMarkers(@NotNull PsiElement psiElement, Collection<? super RelatedItemLineMarkerInfo<?>> result) {
    if (!(psiElement instanceof PsiClass)) return;

    PsiClass psiClass = (PsiClass)psiElement;
    if (!SpringDataUtil.isRepository(psiClass)) return;

    SpringJavaClassInfo classInfo = SpringJavaClassInfo.getSpringJavaClassInfo(psiClass);
    List<JamSpringBeanPointer> stereotypeBeans = classInfo.getStereotypeMappedBeans();
    // Without stereotype-mapped beans there is nothing to match configuration entries against, so
    // no marker is built.
    if (stereotypeBeans.isEmpty()) return;

    Module module = ModuleUtilCore.findModuleForPsiElement(psiElement);
    // Finds the configuration elements that declared these stereotype beans, within the class's
    // Spring model and its module.
    Set<CommonModelElement> configurationBeans = SpringJamUtils.getInstance().findStereotypeConfigurationBeans(SpringModelUtils.getInstance().getPsiClassSpringModel(psiClass), stereotypeBeans, module);

    Set<JpaRepositories> jpaRepositoriesSet = new HashSet<>();
    for (CommonModelElement commonModelElement : configurationBeans) {
      if (commonModelElement instanceof JpaRepositories) {
        jpaRepositoriesSet.add((JpaRepositories)commonModelElement);
      }
    }
    // Only JPA repository configurations can name a custom implementation, so other configuration
    // kinds are dropped here.
    if (jpaRepositoriesSet.isEmpty()) return;

    PsiClass customImplementation = getCustomImplementation(psiClass, jpaRepositoriesSet, getBeanNames(stereotypeBeans));
    if (customImplementation == null) return;

    NavigationGutterIconBuilder<PsiElement> builder =
      NavigationGutterIconBuilder.create(SpringApiIcons.ParentBeanGutter).
        setTargets(customImplementation).
        setTooltipText(SpringDataBundle.message("goto.custom.implementation.title", customImplementation.getQualifiedName()));
    // The marker is anchored on the class name identifier rather than the whole class element.
    result.add(builder.createLineMarkerInfo(psiClass.getNameIdentifier()));
  }

  @NotNull
  private static Set<String> getBeanNames(List<JamSpringBeanPointer> stereotypeBeans) {
    Set<String> beanNames = new HashSet<>();
    for (JamSpringBeanPointer beanPointer : stereotypeBeans) {
      beanNames.add(beanPointer.getName());
    }
    return beanNames;
  }

  @Nullable
  private static PsiClass getCustomImplementation(@NotNull PsiClass psiClass,
                                                  @NotNull Set<JpaRepositories> jpaRepositoriesSet,
                                                  Set<String> beanNames) {
    // Postfixes are gathered only from configurations with no matching repository entry; they
    // serve as the fallback search.
    Set<String> postfixes = new HashSet<>();
    for (JpaRepositories jpaRepositories : jpaRepositoriesSet) {
      for (JpaRepository jpaRepository : jpaRepositories.getRepositories()) {
        // The first repository entry whose bean name matches decides the result outright, even
        // when that result is null, so no postfix fallback is tried afterwards.
        if (beanNames.contains(jpaRepository.getBeanName())) {
          if (DomUtil.hasXml(jpaRepository.getCustomImplRef())) {
            SpringBeanPointer beanPointer = jpaRepository.getCustomImplRef().getValue();
            // An explicit custom-impl reference wins over any naming convention; if it does not
            // resolve to a bean, no marker is shown.
            return beanPointer != null ? beanPointer.getBeanClass() : null;
          }
          else {
            return getImplClass(psiClass, getPostfix(jpaRepository.getRepositoryImplPostfix()));
          }
        }
      }
      // Reached only when no entry in this configuration matched, so its own postfix, or "Impl" by
      // default, joins the fallback candidates.
      postfixes.add(getPostfix(jpaRepositories.getRepositoryImplPostfix()));
    }

    // Candidates come from a hash set, so when two postfixes both find a class, which one is
    // returned is not fixed.
    for (String postfix : postfixes) {
      PsiClass implClass = getImplClass(psiClass, postfix);
      if (implClass != null) {
        return implClass;
      }
    }
    return null;
  }

  private static String getPostfix(GenericAttributeValue<String> repositoryImplPostfix) {
    String postfix = repositoryImplPostfix.getStringValue();
    // An unset attribute yields an empty or blank value, which falls back to "Impl".
    if (StringUtil.isEmptyOrSpaces(postfix)) {
      postfix = IMPL_POSTFIX;
    }
    return postfix;
  }

  @Nullable
  private static PsiClass getImplClass(@NotNull PsiClass psiClass, @NotNull String postfix) {
    String qualifiedName = psiClass.getQualifiedName();
    // Anonymous and local classes have no qualified name, so no implementation is looked up for
    // them.
    if (qualifiedName != null) {
      Project project = psiClass.getProject();
      // Example: com.acme.UserRepository with postfix "Impl" searches for
      // com.acme.UserRepositoryImpl across the project and its libraries.
      return JavaPsiFacade.getInstance(project).findClass(qualifiedName + postfix, GlobalSearchScope.allScope(project));
    }
    return null;
  }
}
