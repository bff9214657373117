// Stand-in for the host IDE's AbstractApplicationUsagesCollector: collects usage statistics of each open project.
package com.intellij.internal.statistic;

import com.intellij.internal.statistic.beans.GroupDescriptor;
import com.intellij.internal.statistic.beans.UsageDescriptor;
import com.intellij.openapi.project.Project;

import java.util.Set;

public abstract class AbstractApplicationUsagesCollector {
  public abstract Set<UsageDescriptor> getProjectUsages(Project project) throws CollectUsagesException;

  public abstract GroupDescriptor getGroupId();
}
