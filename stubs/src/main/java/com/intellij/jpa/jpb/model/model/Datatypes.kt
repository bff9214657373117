// Stand-in for the host IDE's JPA Buddy Datatypes: the basic value types and the collection types an attribute can have.
package com.intellij.jpa.jpb.model.model

object Datatypes {
  /** A value type that maps to one column. */
  class BasicDatatype private constructor(override val fqn: String) : Datatype {
    override fun toString(): String = fqn

    companion object {
      private val NAMES = listOf(
        "boolean", "byte", "short", "int", "long", "float", "double", "char",
        "java.lang.Boolean", "java.lang.Byte", "java.lang.Short", "java.lang.Integer", "java.lang.Long", "java.lang.Float",
        "java.lang.Double", "java.lang.Character", "java.lang.String", "java.math.BigDecimal", "java.math.BigInteger",
        "java.util.UUID", "java.util.Date", "java.time.LocalDate", "java.time.LocalDateTime", "java.time.LocalTime",
        "java.time.Instant", "java.time.OffsetDateTime", "java.time.ZonedDateTime", "byte[]")
      private val INSTANCES: Map<String, BasicDatatype> = NAMES.associateWith { BasicDatatype(it) }

      /** The basic type of that name, or null when the name is not a basic type. */
      @JvmStatic
      fun getInstanceStrict(fqn: String): BasicDatatype? = INSTANCES[fqn]

      /** The boxed type of each primitive type. */
      @JvmField
      val PRIMITIVE_TO_BOXED: Map<Datatype, Datatype> = mapOf(
        "boolean" to "java.lang.Boolean", "byte" to "java.lang.Byte", "short" to "java.lang.Short", "int" to "java.lang.Integer",
        "long" to "java.lang.Long", "float" to "java.lang.Float", "double" to "java.lang.Double", "char" to "java.lang.Character",
      ).entries.associate { INSTANCES.getValue(it.key) to INSTANCES.getValue(it.value) }
    }
  }

  /** A collection type an attribute's values can be kept in. */
  enum class CollectionDatatype(override val fqn: String) : Datatype {
    LIST("java.util.List"), SET("java.util.Set"), COLLECTION("java.util.Collection"), MAP("java.util.Map");

    companion object {
      /** The collection type of that (raw) name; null when it is none. */
      @JvmStatic
      fun getByFqn(fqn: String): CollectionDatatype? = values().firstOrNull { it.fqn == fqn.substringBefore('<') }
    }
  }
}
