package com.intellij.spring.boot.cloud.stream.library;

import com.intellij.java.library.JavaLibraryUtil;
import com.intellij.openapi.module.Module;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

/**
 * Whether a module uses Spring Cloud Stream, known by its classes on the module's class path.
 */
public final class SpringCloudStreamLibraryUtil {
  private static final String ENABLE_BINDING = "org.springframework.cloud.stream.annotation.EnableBinding";
  private static final String BINDER = "org.springframework.cloud.stream.binder.Binder";

  private SpringCloudStreamLibraryUtil() {
  }

  @Contract("null -> false")
  public static boolean hasSpringCloudStream(@Nullable Module module) {
    return JavaLibraryUtil.hasLibraryClass(module, ENABLE_BINDING) || JavaLibraryUtil.hasLibraryClass(module, BINDER);
  }
}
