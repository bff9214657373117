// Stand-in for the host IDE's usage statistics event fields: named, typed values of a logged event.
package com.intellij.internal.statistic.eventLog.events

/** A named field of an event; with() pairs it with a value. */
abstract class EventField<T> {
  abstract val name: String

  infix fun with(data: T): EventPair<T> = EventPair(this, data)
}

/** A field with its value, as logged. */
data class EventPair<T>(val field: EventField<T>, val data: T)

abstract class PrimitiveEventField<T> : EventField<T>()

/** A string field; its validation rule tells the values it may take. */
open class StringEventField(override val name: String) : PrimitiveEventField<String?>() {
  /** The rules the values are checked against, e.g. "{enum:a|b}"; none by default. */
  open fun getValidationRule(): List<String> = emptyList()

  /** A string field that takes only the listed values. */
  class ValidatedByAllowedValues(name: String, val allowedValues: List<String>) : StringEventField(name) {
    override fun getValidationRule(): List<String> = listOf("{enum:" + allowedValues.joinToString("|") + "}")
  }
}

class IntEventField(override val name: String) : PrimitiveEventField<Int>()

class BooleanEventField(override val name: String) : PrimitiveEventField<Boolean>()

/** The common fields and makers of fields. */
object EventFields {
  /** The language of the event, by its id. */
  @JvmField
  val LanguageById: StringEventField = StringEventField("lang")

  @JvmStatic
  fun Int(name: String): IntEventField = IntEventField(name)

  @JvmStatic
  fun Boolean(name: String): BooleanEventField = BooleanEventField(name)

  @JvmStatic
  fun String(name: String, allowedValues: List<String>): StringEventField = StringEventField.ValidatedByAllowedValues(name, allowedValues)
}
