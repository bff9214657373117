/*
 * Works out which configuration classes a Spring Boot test context uses. getConfigurationClasses
 * first adds the classes found by walking up from the test's package to the nearest package
 * holding Spring Boot application classes, then the resolved values of the annotation's 'classes'
 * attribute. Each package step searches only that one package, limited to the test's module with
 * its dependencies, libraries and tests when the module is known. The SemKey constants are
 * sub-keys of the base context configuration keys, which places this element under the same
 * lookups.
 */
package com.intellij.spring.boot.model.testing.jam;

import com.intellij.jam.JamClassAttributeElement;
import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.PackageScope;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.model.jam.SpringBootApplication;
import com.intellij.spring.model.jam.testContexts.ContextConfiguration;
import com.intellij.spring.model.jam.testContexts.CustomContextConfiguration;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringBootstrapWithTest extends CustomContextConfiguration {

  public static final SemKey<JamAnnotationMeta> BOOTSTRAP_JAM_ANNO_META_KEY = JAM_ANNO_META_KEY.subKey("SpringBootstrapWithTest");
  public static final SemKey<SpringBootstrapWithTest> JAM_KEY = CONTEXT_CONFIGURATION_JAM_KEY.subKey("SpringBootstrapWithTest");
  public static final SemKey<JamMemberMeta<PsiClass, SpringBootstrapWithTest>> META_KEY = ContextConfiguration.CONTEXT_CONFIGURATION_META_KEY.subKey("SpringBootstrapWithTest");

  public SpringBootstrapWithTest(String anno, @NotNull PsiClass psiClass) {
    super(anno, psiClass);
  }

  @Override
  @NotNull
  public List<PsiClass> getConfigurationClasses() {
    // Bootstrap classes come first, so they precede any explicitly listed classes in the result.
    List<PsiClass> list = ContainerUtil.newSmartList();
    // get @BootstrapWith annotation processed
    list.addAll(getBootstrapWithConfigurations());
    // get 'classes' attribute processed
    Collection<JamClassAttributeElement> jam = CLASSES_ATTR_META.getJam(myPsiAnnotation);
    for (JamClassAttributeElement jamClassAttributeElement : jam) {
      // Attribute values that do not resolve to a class are dropped rather than added as null.
      ContainerUtil.addIfNotNull(list, jamClassAttributeElement.getValue());
    }
    return list;
  }

  @NotNull
  protected List<PsiClass> getBootstrapWithConfigurations() {
    List<PsiClass> list = ContainerUtil.newSmartList();
    PsiClass myClass = getPsiElement();
    PsiFile containingFile = myClass.getContainingFile();
    if (containingFile instanceof PsiClassOwner) {
      // The walk starts from the file's own package, so a Spring Boot application class in the
      // test's package wins over one in a parent package.
      String packageName = ((PsiClassOwner)containingFile).getPackageName();
      // walk up the package hierarchy until a @SpringBootApplication class is found
      while (packageName != null) {
        JavaPsiFacade facade = JavaPsiFacade.getInstance(myClass.getProject());
        // A name with no matching package is not searched, but the walk still goes on to its
        // parent.
        PsiPackage psiPackage = facade.findPackage(packageName);
        if (psiPackage != null) {
          List<SpringBootApplication> jamClassElements = JamService.getJamService(myClass.getProject())
            .getJamClassElements(SpringBootApplication.META, "org.springframework.boot.autoconfigure.SpringBootApplication", getScope(psiPackage));
          if (!jamClassElements.isEmpty()) {
            list.addAll(jamClassElements.stream().map(SpringBootApplication::getPsiElement).collect(Collectors.toList()));
            // Every application class in the first matching package is added, and the walk stops
            // there, so classes in higher packages are ignored.
            break;
          }
        }
        // For example, "com.acme.web" steps to "com.acme", then "com", then "", and the step after
        // "" returns null, which ends the loop.
        packageName = getParentPackage(packageName);
      }
    }
    return list;
  }

  @Nullable
  private static String getParentPackage(@NotNull final String sourcePackage) {
    // This is the only case that returns null, so the default package is always the last one the
    // loop visits.
    if (sourcePackage.length() == 0) {
      return null;
    }
    final int lastIndexOf = sourcePackage.lastIndexOf(".");
    return lastIndexOf == -1 ? "" : sourcePackage.substring(0, lastIndexOf);
  }

  @NotNull
  protected GlobalSearchScope getScope(@NotNull PsiPackage pkg) {
    final Module module = ModuleUtilCore.findModuleForPsiElement(getPsiElement());
    // The false excludes subpackages, so each step of the walk looks at a single package; the walk
    // itself does the climbing.
    GlobalSearchScope scope = PackageScope.packageScope(pkg, false);
    if (module != null) {
      // The true includes test sources, so the test module's own scope and its dependencies are
      // searched, cut down to the one package.
      scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, true).intersectWith(scope);
    }
    return scope;
  }
}
