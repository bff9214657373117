// Stand-in for the host IDE's usage statistics event group: the events a collector declares; logged events are kept in memory, in order.
package com.intellij.internal.statistic.eventLog

import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

class EventLogGroup(val id: String, val version: Int) {
  private val myEvents = mutableListOf<String>()

  /** The events logged so far, in order. */
  val loggedEvents: MutableList<LoggedEvent> = CopyOnWriteArrayList()

  /** The ids of the events the group declares. */
  val events: List<String>
    get() = myEvents.toList()

  fun registerEvent(eventId: String): EventId = EventId(this, eventId).also { myEvents += eventId }

  fun <T1, T2> registerEvent(eventId: String, field1: EventField<T1>, field2: EventField<T2>): EventId2<T1, T2> =
    EventId2(this, eventId, field1, field2).also { myEvents += eventId }

  fun registerVarargEvent(eventId: String, vararg fields: EventField<*>): VarargEventId =
    VarargEventId(this, eventId, fields.toList()).also { myEvents += eventId }

  internal fun log(project: Project?, eventId: String, data: Map<String, Any?>) {
    loggedEvents += LoggedEvent(project, eventId, data)
  }

  /** One logged event: its project, id and field values. */
  data class LoggedEvent(val project: Project?, val eventId: String, val data: Map<String, Any?>)
}

class EventId(private val group: EventLogGroup, val eventId: String) {
  fun log(project: Project?) = group.log(project, eventId, emptyMap())
}

class EventId2<T1, T2>(
  private val group: EventLogGroup,
  val eventId: String,
  private val field1: EventField<T1>,
  private val field2: EventField<T2>,
) {
  fun log(project: Project?, value1: T1, value2: T2) =
    group.log(project, eventId, linkedMapOf(field1.name to value1, field2.name to value2))
}

class VarargEventId(private val group: EventLogGroup, val eventId: String, val fields: List<EventField<*>>) {
  /** Logs the event with the values; a field the event does not declare is an error. */
  fun log(project: Project?, vararg pairs: EventPair<*>) {
    val data = linkedMapOf<String, Any?>()
    for (pair in pairs) {
      require(pair.field in fields) { "field ${pair.field.name} is not declared by event $eventId" }
      data[pair.field.name] = pair.data
    }
    group.log(project, eventId, data)
  }
}
