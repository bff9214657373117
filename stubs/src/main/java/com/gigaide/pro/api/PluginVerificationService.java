// Stand-in for the host's licence check: it refuses every token, so check() always answers null.
package com.gigaide.pro.api;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;

@Service
public final class PluginVerificationService {
  public static PluginVerificationService getInstance() {
    return ApplicationManager.getApplication().getService(PluginVerificationService.class);
  }

  /** The signed answer for {@code token}; this stand-in has no licence, so it never signs: null. */
  public String check(String token) {
    return null;
  }
}
