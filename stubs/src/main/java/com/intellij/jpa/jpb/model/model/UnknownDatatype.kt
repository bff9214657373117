// Stand-in for the host IDE's JPA Buddy UnknownDatatype: a type the model knows only by name.
package com.intellij.jpa.jpb.model.model

data class UnknownDatatype(override val fqn: String?) : Datatype
