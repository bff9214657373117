// Stand-in for the host IDE's CounterUsagesCollector: a collector of usage events that are logged as they happen, in its group.
package com.intellij.internal.statistic.service.fus.collectors

import com.intellij.internal.statistic.eventLog.EventLogGroup

abstract class CounterUsagesCollector {
  abstract fun getGroup(): EventLogGroup
}
