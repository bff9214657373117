// Stand-in for the host IDE's ApplicationManager: holds the one running application.
package com.intellij.openapi.application;

public final class ApplicationManager {
  private static Application ourApplication;

  private ApplicationManager() {
  }

  public static Application getApplication() {
    return ourApplication;
  }

  public static void setApplication(Application application) {
    ourApplication = application;
  }
}
