// Stand-in for the host IDE's JPA Buddy CamelCaseToUnderscoresNamingStrategy: the Spring Boot naming of tables and columns ("orderItem" to "order_item").
package com.intellij.jpa.jpb.model.liquibase.ns

object CamelCaseToUnderscoresNamingStrategy {
  /** The name in lower case with an underscore before each inner capital; null for a null name. */
  @JvmStatic
  fun toTableName(name: String?): String? {
    if (name == null) return null
    val sb = StringBuilder()
    for ((i, c) in name.withIndex()) {
      if (c.isUpperCase() && i > 0 && !name[i - 1].isUpperCase() && name[i - 1] != '_') sb.append('_')
      sb.append(if (c == '.') '_' else c.lowercaseChar())
    }
    return sb.toString()
  }
}
