// Stand-in for the host IDE's JPA Buddy DbType: the kinds of data stores an entity can be kept in.
package com.intellij.jpa.jpb.model.core.model.dbtype

enum class DbType(val relational: Boolean) {
  POSTGRES(true), MYSQL(true), MARIADB(true), ORACLE(true), MSSQL(true), H2(true), HSQLDB(true), DB2(true),
  MONGODB(false), CASSANDRA(false);

  companion object {
    /** The relational databases. */
    @JvmField
    val RELATIONAL_DB_TYPES: Set<DbType> = values().filter { it.relational }.toSet()
  }
}
