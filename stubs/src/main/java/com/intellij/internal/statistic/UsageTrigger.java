// Stand-in for the host IDE's UsageTrigger: counts how often a feature is used, by feature name.
package com.intellij.internal.statistic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UsageTrigger {
  private static final Map<String, Integer> ourCounts = new ConcurrentHashMap<>();

  private UsageTrigger() {
  }

  public static void trigger(String feature) {
    ourCounts.merge(feature, 1, Integer::sum);
  }
}
