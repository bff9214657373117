package com.intellij.spring.boot.cloud.library;

import com.intellij.java.library.JavaLibraryUtil;
import com.intellij.openapi.module.Module;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

/**
 * Whether a module uses Spring Cloud, known by the classes of its libraries on the module's class path.
 */
public final class SpringCloudLibraryUtil {
  /** A class of Spring Cloud Commons (spring-cloud-commons). */
  private static final String SPRING_CLOUD_COMMONS_CLASS = "org.springframework.cloud.client.ServiceInstance";
  /** A class of Spring Cloud Context (spring-cloud-context), which Spring Cloud Commons brings along. */
  private static final String SPRING_CLOUD_CONTEXT_CLASS = "org.springframework.cloud.bootstrap.BootstrapConfiguration";

  private SpringCloudLibraryUtil() {
  }

  /** Whether the module has Spring Cloud Commons (or its context part, which carries the bootstrap configuration). */
  @Contract("null -> false")
  public static boolean hasSpringCloudCommons(@Nullable Module module) {
    return JavaLibraryUtil.hasLibraryClass(module, SPRING_CLOUD_COMMONS_CLASS) ||
           JavaLibraryUtil.hasLibraryClass(module, SPRING_CLOUD_CONTEXT_CLASS);
  }
}
