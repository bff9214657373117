// Stand-in for the host IDE's ModuleServiceManager: the service of a class registered for the module.
package com.intellij.openapi.module;

public final class ModuleServiceManager {
  private ModuleServiceManager() {
  }

  public static <T> T getService(Module module, Class<T> serviceClass) {
    return module.getService(serviceClass);
  }
}
