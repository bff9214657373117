// Stand-in for the host IDE's DetectionExcludesConfiguration: the frameworks the user told the IDE not to detect in a project.
package com.intellij.framework.detection;

import com.intellij.framework.FrameworkType;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Service(Service.Level.PROJECT)
public final class DetectionExcludesConfiguration {
  private final Set<String> myExcludedFrameworks = ConcurrentHashMap.newKeySet();

  public static DetectionExcludesConfiguration getInstance(Project project) {
    return project.getService(DetectionExcludesConfiguration.class);
  }

  public void addExcludedFramework(FrameworkType type) {
    myExcludedFrameworks.add(type.getId());
  }

  public boolean isExcludedFromDetection(FrameworkType type) {
    return type != null && myExcludedFrameworks.contains(type.getId());
  }
}
