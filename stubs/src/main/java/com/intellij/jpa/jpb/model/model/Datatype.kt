// Stand-in for the host IDE's JPA Buddy Datatype: the type of an entity attribute, known by its qualified name.
package com.intellij.jpa.jpb.model.model

interface Datatype {
  val fqn: String?
}
