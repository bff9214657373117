/*
 * Supplies Spring Boot configuration metadata keys for a module and keeps them current after
 * builds. At project startup it registers a post-compile task. For modules that use the metadata
 * annotation processor, that task refreshes the generated spring-configuration-metadata.json under
 * each module's output META-INF and then restarts highlighting. Key lookups join two cached lists:
 * keys from metadata JSON found in META-INF on the module's classpath, and keys from the JSON
 * written into the output directories of the module's dependency set. Searches try exact name
 * equality first and use relaxed matching only when nothing matches exactly.
 */
package com.intellij.spring.boot.application.metadata;

import com.intellij.codeInsight.daemon.DaemonCodeAnalyzer;
import com.intellij.compiler.impl.CompilerUtil;
import com.intellij.json.psi.JsonFile;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.compiler.CompileContext;
import com.intellij.openapi.compiler.CompileTask;
import com.intellij.openapi.compiler.CompilerManager;
import com.intellij.openapi.compiler.CompilerPaths;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.startup.StartupActivity;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.ex.temp.TempFileSystem;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.util.CommonProcessors;
import com.intellij.util.Processor;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.hash.HashSet;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Acts both as the key manager and as a startup activity, so the compile hook is installed each
 * time a project opens.
 */
public class SpringBootApplicationMetaConfigKeyManagerImpl extends SpringBootApplicationMetaConfigKeyManager implements StartupActivity {

  @Override
  public void runActivity(@NotNull final Project project) {
    CompilerManager compilerManager = CompilerManager.getInstance(project);
    // The task returns true on every path, so it never aborts the build.
    compilerManager.addAfterTask(new CompileTask() {
      @Override
      public boolean execute(final CompileContext context) {
        final DumbService dumbService = DumbService.getInstance(context.getProject());
        // While indexes are not ready the library check cannot run, so the project is assumed to
        // use Spring Boot and the refresh goes ahead anyway.
        boolean projectHasSpringBoot = dumbService.isDumb() || dumbService.runReadActionInSmartMode(new Computable<Boolean>() {
          @Override
          public Boolean compute() {
            return SpringBootLibraryUtil.hasSpringBootLibrary(context.getProject());
          }
        });

        if (!projectHasSpringBoot) {
          return true;
        }

        List<File> jsonFilesToRefresh = new SmartList<>();
        final Module[] affectedModules = context.getCompileScope().getAffectedModules();
        for (final Module module : affectedModules) {
          // The dumb-mode shortcut applies here too: during indexing every affected module is
          // treated as having the annotation processor.
          boolean hasAnnotationProcessor = dumbService.isDumb() || dumbService.runReadActionInSmartMode(new Computable<Boolean>() {
            @Override
            public Boolean compute() {
              return SpringBootLibraryUtil.hasConfigurationMetadataAnnotationProcessor(module);
            }
          });
          if (hasAnnotationProcessor) {
            VirtualFile moduleOutputDirectory = context.getModuleOutputDirectory(module);
            if (moduleOutputDirectory != null) {
              // For example, output directory /out/production/app yields
              // /out/production/app/META-INF/spring-configuration-metadata.json; the path is added
              // whether or not the file exists yet.
              String configurationMetaFilePath = moduleOutputDirectory.getPath() + "/META-INF/" + "spring-configuration-metadata.json";
              File jsonFile = new File(configurationMetaFilePath);
              jsonFilesToRefresh.add(jsonFile);
            }
          }
        }

        // Refreshing makes the virtual file system see JSON freshly written by the compiler, so
        // later lookups by path can find it; highlighting restarts only when at least one
        // candidate file was listed.
        CompilerUtil.refreshIOFiles(jsonFilesToRefresh);
        if (!jsonFilesToRefresh.isEmpty()) {
          DaemonCodeAnalyzer.getInstance(context.getProject()).restart();
        }
        return true;
      }
    });
  }

  @Override
  public List<SpringBootApplicationMetaConfigKey> getAllMetaConfigKeys(@Nullable final Module module) {
    // Modules below Spring Boot 1.2.0 get no keys at all, and both lookup methods then return
    // empty results.
    if (!SpringBootLibraryUtil.isAtLeastVersion(module, SpringBootLibraryUtil.SpringBootVersion.VERSION_1_2_0)) {
      return Collections.emptyList();
    }

    CachedValuesManager cachedValuesManager = CachedValuesManager.getManager(module.getProject());
    // The classpath keys are cached per module and dropped when any found metadata file changes or
    // project roots change; null as the source module marks these keys as coming from the
    // classpath.
    List<SpringBootApplicationMetaConfigKey> classpathKeys = cachedValuesManager.getCachedValue(module, new CachedValueProvider<List<SpringBootApplicationMetaConfigKey>>() {
      @Nullable
      @Override
      public Result<List<SpringBootApplicationMetaConfigKey>> compute() {
        final List<JsonFile> configFiles = SpringCommonUtils.findConfigFilesInMetaInf(module, false, "spring-configuration-metadata.json", JsonFile.class);
        final List<SpringBootApplicationMetaConfigKey> result = collectKeys(null, configFiles);
        Collection<Object> dependencies = new ArrayList<>(configFiles);
        dependencies.add(ProjectRootManager.getInstance(module.getProject()));
        return Result.create(result, dependencies);
      }
    });

    List<SpringBootApplicationMetaConfigKey> localModuleKeys = getLocalMetaConfigKeys(module);
    // Classpath keys come first in the joined list, so when several keys match, find returns a
    // classpath key ahead of a module-output key.
    return ContainerUtil.concat(classpathKeys, localModuleKeys);
  }

  private static List<SpringBootApplicationMetaConfigKey> getLocalMetaConfigKeys(final Module module) {
    CachedValuesManager cachedValuesManager = CachedValuesManager.getManager(module.getProject());
    // This cache depends on the global PSI modification count, so any PSI change causes a rescan
    // of the output directories.
    return cachedValuesManager.getCachedValue(module, new CachedValueProvider<List<SpringBootApplicationMetaConfigKey>>() {
      @Nullable
      @Override
      public Result<List<SpringBootApplicationMetaConfigKey>> compute() {
        final Set<Module> allModules = new HashSet<>();

        ModuleUtilCore.getDependencies(module, allModules);
        // process stops at the first module that has the processor and returns false; a true
        // result therefore means no module in the dependency set has it, despite the variable's
        // name.
        final boolean projectHasMetaDataAnnotationProcessor = ContainerUtil.process(allModules, new Processor<Module>() {
          @Override
          public boolean process(Module dependency) {
            return !SpringBootLibraryUtil.hasConfigurationMetadataAnnotationProcessor(dependency);
          }
        });
        // skip search if all project modules does not have
        // MetadataAnnotationProcessor it costs to check if file exits in all modules
        if (projectHasMetaDataAnnotationProcessor) {
          // When no module has the processor, the empty result is kept until project roots change,
          // avoiding a file lookup per module.
          return Result.create(Collections.emptyList(), ProjectRootManager.getInstance(module.getProject()));
        }

        final boolean inTestMode = ApplicationManager.getApplication().isUnitTestMode();
        final List<SpringBootApplicationMetaConfigKey> moduleKeys = new ArrayList<>();
        for (Module dependency : allModules) {
          VirtualFile configFile;
          if (inTestMode) {
            // In unit-test mode every dependency resolves to the same fixed temp-file path, so
            // that file is parsed once per module in the set.
            configFile = TempFileSystem.getInstance().findFileByPath("/src/spring-configuration-metadata.json");
          } else {
            // false asks for the production output path, not the test one; modules with no output
            // path are skipped.
            final String modulePath = CompilerPaths.getModuleOutputPath(dependency, false);
            if (modulePath == null) {
              continue;
            }
            final String configurationMetaFilePath = modulePath + "/META-INF/" + "spring-configuration-metadata.json";
            configFile = LocalFileSystem.getInstance().findFileByPath(configurationMetaFilePath);
          }
          if (configFile == null) {
            continue;
          }
          // The refresh is asynchronous and non-recursive, so this pass parses the file as it is
          // currently known to the virtual file system.
          configFile.refresh(true, false);

          final PsiFile metadataFile = PsiManager.getInstance(dependency.getProject()).findFile(configFile);
          if (metadataFile instanceof JsonFile) {
            // Keys are tagged with the dependency module they were read from, unlike the classpath
            // keys.
            List<SpringBootApplicationMetaConfigKey> keys = collectKeys(dependency, Collections.singletonList((JsonFile) metadataFile));
            moduleKeys.addAll(keys);
          }
        }
        return Result.create(moduleKeys, PsiModificationTracker.MODIFICATION_COUNT);
      }
    });
  }

  @NotNull
  private static List<SpringBootApplicationMetaConfigKey> collectKeys(@Nullable Module fromLocalModule, List<JsonFile> allConfigFiles) {
    List<SpringBootApplicationMetaConfigKey> classpathKeys = new ArrayList<>();
    CommonProcessors.CollectProcessor<SpringBootApplicationMetaConfigKey> collectProcessor = new CommonProcessors.CollectProcessor<>(classpathKeys);
    for (JsonFile configMetadataFile : allConfigFiles) {
      SpringBootConfigurationMetadataParser configurationMetadataParser = new SpringBootConfigurationMetadataParser(fromLocalModule, configMetadataFile);
      configurationMetadataParser.processKeys(collectProcessor);
    }
    return classpathKeys;
  }

  /**
   * Search for config key by exact name, falling back to relaxed matching
   *
   * @return null if not found
   */
  @Override
  @Nullable
  public SpringBootApplicationMetaConfigKey findApplicationMetaConfigKey(@Nullable Module module, @Nullable String configKey) {
    // A null module or null key yields null without loading any keys.
    if (configKey != null && module != null) {
      final List<SpringBootApplicationMetaConfigKey> allKeys = getAllMetaConfigKeys(module);
      if (allKeys.isEmpty()) {
        return null;
      }
      // Exact matches win even when a relaxed match appears earlier in the list.
      final SpringBootApplicationMetaConfigKey strictKey = ContainerUtil.find(allKeys, createStrictConfigKeyCondition(configKey));
      if (strictKey != null) {
        return strictKey;
      }

      return ContainerUtil.find(allKeys, createRelaxedConfigKeyCondition(configKey));
    }
    return null;
  }

  @Override
  @NotNull
  public List<SpringBootApplicationMetaConfigKey> findAllApplicationMetaConfigKeys(PsiElement element, @Nullable String configKey) {
    // Unlike the single-key search, this keeps every exact match; for example, two files that both
    // declare server.port give two results, and relaxed matches are tried only when no exact match
    // exists.
    if (configKey == null) {
      return Collections.emptyList();
    }
    // Keys are resolved from the element through the inherited overload that takes a PsiElement.
    final List<SpringBootApplicationMetaConfigKey> allKeys = getAllMetaConfigKeys(element);
    if (allKeys.isEmpty()) {
      return Collections.emptyList();
    }
    final List<SpringBootApplicationMetaConfigKey> strictKeys = ContainerUtil.findAll(allKeys, createStrictConfigKeyCondition(configKey));
    if (!strictKeys.isEmpty()) {
      return strictKeys;
    }

    return ContainerUtil.findAll(allKeys, createRelaxedConfigKeyCondition(configKey));
  }

  @NotNull
  private static Condition<SpringBootApplicationMetaConfigKey> createStrictConfigKeyCondition(@Nullable final String configKey) {
    return new Condition<SpringBootApplicationMetaConfigKey>() {
      public boolean value(SpringBootApplicationMetaConfigKey metaKey) {
        // Compares the stored name to the query with equals, so the check is case-sensitive.
        return metaKey.getName().equals(configKey);
      }
    };
  }

  private static Condition<SpringBootApplicationMetaConfigKey> createRelaxedConfigKeyCondition(final String configKey) {
    return new Condition<SpringBootApplicationMetaConfigKey>() {
      public boolean value(SpringBootApplicationMetaConfigKey metaKey) {
        // The relaxed comparison rule belongs to the key itself; this condition only passes the
        // query through to it.
        return metaKey.matches(configKey);
      }
    };
  }

}
