/*
 * Collects per-project Spring Boot usage statistics under the group Spring Boot. Inside one read
 * action it skips projects without the Spring Boot library. For each module that has the library,
 * it counts known configuration files by name and counts classes annotated with
 * ConfigurationProperties. It then records the project's number of Spring Boot run configurations.
 * Everything goes into one set, which the read action fills and the method returns.
 */
package com.intellij.spring.boot;

import com.intellij.execution.RunManager;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.internal.statistic.AbstractApplicationUsagesCollector;
import com.intellij.internal.statistic.CollectUsagesException;
import com.intellij.internal.statistic.beans.GroupDescriptor;
import com.intellij.internal.statistic.beans.UsageDescriptor;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.FilenameIndex;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.AnnotatedElementsSearch;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.boot.run.SpringBootApplicationConfigurationTypeBase;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.util.containers.HashSet;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SpringBootUsagesCollector extends AbstractApplicationUsagesCollector {
  @NotNull
  @Override
  public Set<UsageDescriptor> getProjectUsages(@NotNull final Project project) throws CollectUsagesException {
    final Set<UsageDescriptor> usages = new HashSet<UsageDescriptor>();
    // Index and PSI lookups need read access; the Runnable fills the enclosing final set, which is
    // returned after the action finishes.
    ApplicationManager.getApplication().runReadAction(new Runnable() {
      @Override
      public void run() {
        // Returning here leaves the set empty, so such projects report nothing, not even the
        // run-configuration count.
        if (!SpringBootLibraryUtil.hasSpringBootLibrary(project)) return;

        for (Module module : ModuleManager.getInstance(project).getModules()) {
          // A module without the library is skipped while the other modules are still examined.
          if (!SpringBootLibraryUtil.hasSpringBootLibrary(module)) continue;

          // false leaves test sources out of the search scope, so only production files and
          // classes of this module are counted.
          GlobalSearchScope scope = module.getModuleScope(false);

          recordConfigFileUsages(usages, project, scope, "application.properties");
          recordConfigFileUsages(usages, project, scope, "bootstrap.properties");
          recordConfigFileUsages(usages, project, scope, "additional-spring-configuration-metadata.json");
          recordConfigFileUsages(usages, project, scope, "application.yml");
          recordConfigFileUsages(usages, project, scope, "application.yaml");
          recordConfigFileUsages(usages, project, scope, "bootstrap.yml");
          recordConfigFileUsages(usages, project, scope, "bootstrap.yaml");

          PsiClass configurationPropertiesClass = SpringCommonUtils.findLibraryClass(module, "org.springframework.boot.context.properties.ConfigurationProperties");
          // If the annotation class can't be found in the module's libraries, no
          // ConfigurationProperties entry is made for that module.
          if (configurationPropertiesClass != null) {
            Collection<PsiClass> annotatedClasses = AnnotatedElementsSearch.searchPsiClasses(configurationPropertiesClass, scope).findAll();
            if (!annotatedClasses.isEmpty()) {
              // The count is encoded in the key with a value of 1; for example, three annotated
              // classes give ConfigurationProperties_3 with value 1.
              usages.add(new UsageDescriptor("ConfigurationProperties_" + annotatedClasses.size(), 1));
            }
          }
        }

        // This runs once per project, after the module loop; two Spring Boot run configurations
        // give RunConfigsPerProject_2 with value 1, and none gives RunConfigsPerProject_0.
        List<RunConfiguration> springBootRunConfigurations =
          RunManager.getInstance(project).getConfigurationsList(SpringBootApplicationConfigurationTypeBase.getInstance());
        usages.add(new UsageDescriptor("RunConfigsPerProject_" + springBootRunConfigurations.size(), 1));
      }
    });
    return usages;
  }

  @NotNull
  @Override
  public GroupDescriptor getGroupId() {
    return GroupDescriptor.create("Spring Boot");
  }


  /**
   * The file name becomes the key and the number of matches in scope becomes the value; for
   * example, two application.yml files give application.yml with value 2, while zero matches add
   * nothing.
   */
  private static void recordConfigFileUsages(Set<UsageDescriptor> usages, Project project, GlobalSearchScope scope, String configFileName) {
    PsiFile[] files = FilenameIndex.getFilesByName(project, configFileName, scope);
    if (files.length > 0) {
      usages.add(new UsageDescriptor(configFileName, files.length));
    }
  }
}
