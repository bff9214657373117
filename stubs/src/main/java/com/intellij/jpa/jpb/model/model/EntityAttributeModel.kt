// Stand-in for the host IDE's JPA Buddy EntityAttributeModel: an entity attribute whose parts are set one by one.
package com.intellij.jpa.jpb.model.model

open class EntityAttributeModel : EntityAttribute {
  override var name: String? = null
  override var type: Datatype? = null
  override var isId: Boolean = false
  var collectionType: Datatypes.CollectionDatatype? = null
  var column: String? = null
  var mappingType: EntityAttribute.MappingType? = null
  var isOwner: Boolean = false
  var cardinality: EntityAttribute.Cardinality? = null

  /** The join columns of an association: column of this table to column of the other. */
  val joinColumns: MutableMap<String, String> = LinkedHashMap()

  override fun toString(): String = "$name: ${type?.fqn}"
}
