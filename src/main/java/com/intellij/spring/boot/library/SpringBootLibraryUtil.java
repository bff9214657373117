package com.intellij.spring.boot.library;

import com.intellij.java.library.JavaLibraryModificationTracker;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Whether a module or project uses Spring Boot, and in which version. The library is known by its classes on the
 * module's class path; a version counts as present when a class that it introduced is there.
 */
public final class SpringBootLibraryUtil {
  public static final String SPRING_BOOT_MAVEN = "org.springframework.boot:spring-boot";
  private static final String SPRING_APPLICATION = "org.springframework.boot.SpringApplication";
  private static final String CONFIGURATION_METADATA_ANNOTATION_PROCESSOR =
    "org.springframework.boot.configurationprocessor.ConfigurationMetadataAnnotationProcessor";

  /** The Spring Boot versions that the support tells apart, each with a class that the version introduced. */
  public enum SpringBootVersion {
    ANY("1.0.0", SPRING_APPLICATION),
    VERSION_1_2_0("1.2.0", "org.springframework.boot.autoconfigure.SpringBootApplication"),
    VERSION_1_3_0("1.3.0", "org.springframework.boot.context.properties.DeprecatedConfigurationProperty"),
    VERSION_1_4_0("1.4.0", "org.springframework.boot.context.properties.ConfigurationPropertiesBinding"),
    VERSION_2_0_0("2.0.0", "org.springframework.boot.WebApplicationType"),
    VERSION_2_2_0("2.2.0", "org.springframework.boot.context.properties.ConfigurationPropertiesScan"),
    VERSION_2_4_0("2.4.0", "org.springframework.boot.context.config.ConfigDataLocation"),
    VERSION_2_7_0("2.7.0", "org.springframework.boot.autoconfigure.AutoConfiguration"),
    VERSION_3_0_0("3.0.0", "org.springframework.boot.context.properties.bind.ConstructorBinding");

    private final String myVersion;
    private final String myDetectionClassFqn;

    SpringBootVersion(String version, String detectionClassFqn) {
      myVersion = version;
      myDetectionClassFqn = detectionClassFqn;
    }

    public String getVersion() {
      return myVersion;
    }

    public String getDetectionClassFqn() {
      return myDetectionClassFqn;
    }
  }

  private SpringBootLibraryUtil() {
  }

  @Contract("null -> false")
  public static boolean hasSpringBootLibrary(@Nullable Module module) {
    return hasClass(module, SPRING_APPLICATION);
  }

  public static boolean hasSpringBootLibrary(@Nullable Project project) {
    if (project == null) return false;
    return CachedValuesManager.getManager(project).getCachedValue(project, () -> {
      boolean found = JavaPsiFacade.getInstance(project).findClass(SPRING_APPLICATION, GlobalSearchScope.allScope(project)) != null;
      if (!found) {
        for (Module module : ModuleManager.getInstance(project).getModules()) {
          if (hasSpringBootLibrary(module)) {
            found = true;
            break;
          }
        }
      }
      return CachedValueProvider.Result.create(found, JavaLibraryModificationTracker.getInstance(project));
    });
  }

  /** Whether the module has Spring Boot of at least the version. */
  @Contract("null, _ -> false")
  public static boolean isAtLeastVersion(@Nullable Module module, @NotNull SpringBootVersion version) {
    return hasSpringBootLibrary(module) && hasClass(module, version.getDetectionClassFqn());
  }

  /** Whether the module has Spring Boot older than the version. */
  @Contract("null, _ -> false")
  public static boolean isBelowVersion(@Nullable Module module, @NotNull SpringBootVersion version) {
    return hasSpringBootLibrary(module) && !hasClass(module, version.getDetectionClassFqn());
  }

  /** Whether the module's build runs the annotation processor that writes spring-configuration-metadata.json. */
  @Contract("null -> false")
  public static boolean hasConfigurationMetadataAnnotationProcessor(@Nullable Module module) {
    return hasClass(module, CONFIGURATION_METADATA_ANNOTATION_PROCESSOR);
  }

  private static boolean hasClass(@Nullable Module module, @NotNull String classFqn) {
    if (module == null || module.isDisposed()) return false;
    return JavaPsiFacade.getInstance(module.getProject())
             .findClass(classFqn, GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, true)) != null;
  }
}
