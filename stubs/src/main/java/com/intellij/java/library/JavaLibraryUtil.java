// Stand-in for the host IDE's JavaLibraryUtil: whether a project or module has a library, by its Maven coordinates
// or by a class of it; the stand-in's libraries are the classes loaded into the project (library sources in the input).
package com.intellij.java.library;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.Map;

public final class JavaLibraryUtil {
  /** A class that each known library holds, by the library's Maven coordinates. */
  private static final Map<String, String> MARKER_CLASSES = Map.ofEntries(
    Map.entry("org.springframework.boot:spring-boot", "org.springframework.boot.SpringApplication"),
    Map.entry("org.springframework.boot:spring-boot-autoconfigure", "org.springframework.boot.autoconfigure.EnableAutoConfiguration"),
    Map.entry("org.springframework:spring-core", "org.springframework.core.SpringVersion"),
    Map.entry("org.springframework:spring-context", "org.springframework.context.ApplicationContext"),
    Map.entry("org.springframework.cloud:spring-cloud-context", "org.springframework.cloud.bootstrap.BootstrapConfiguration"),
    Map.entry("org.springframework.cloud:spring-cloud-stream", "org.springframework.cloud.stream.annotation.EnableBinding"),
    Map.entry("org.springframework.modulith:spring-modulith-api", "org.springframework.modulith.ApplicationModule"),
    Map.entry("org.springframework.modulith:spring-modulith-core", "org.springframework.modulith.core.ApplicationModules"),
    Map.entry("org.springframework.modulith:spring-modulith-events-api", "org.springframework.modulith.events.ApplicationModuleListener"));

  private JavaLibraryUtil() {
  }

  public static boolean hasLibraryJar(Project project, String mavenCoordinates) {
    String marker = MARKER_CLASSES.get(mavenCoordinates);
    return project != null && marker != null && hasLibraryClass(project, marker);
  }

  public static boolean hasLibraryJar(Module module, String mavenCoordinates) {
    return module != null && hasLibraryJar(module.getProject(), mavenCoordinates);
  }

  public static boolean hasLibraryClass(Project project, String classFqn) {
    return project != null && JavaPsiFacade.getInstance(project).findClass(classFqn, GlobalSearchScope.allScope(project)) != null;
  }

  public static boolean hasLibraryClass(Module module, String classFqn) {
    return module != null && JavaPsiFacade.getInstance(module.getProject()).findClass(classFqn, module.getModuleWithDependenciesAndLibrariesScope(false)) != null;
  }
}
