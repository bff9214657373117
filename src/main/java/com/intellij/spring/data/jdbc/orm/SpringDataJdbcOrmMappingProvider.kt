/*
 * Turns Spring Data JDBC entities into schema, table and column names and into entity models for
 * reverse engineering. Names come from the table annotation element or the Column annotation, and
 * otherwise from the entity or attribute name run through the shared naming strategy. MyEntity and
 * MyEntityAttribute are cached on their PSI elements until any PSI change. They resolve each other
 * recursively: an entity builds its attributes, and association attributes build the target
 * entities. A reentrancy flag stops this recursion from looping on cycles.
 */
package com.intellij.spring.data.jdbc.orm

import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.UnknownDatatype
import com.intellij.jpa.jpb.model.orm.ep.OrmMappingProvider
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.jpa.jpb.model.util.getPackage
import com.intellij.jpa.jpb.model.util.module
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.psi.PsiClass
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker
import com.intellij.spring.data.jdbc.jam.SpringDataJdbcTable
import com.intellij.spring.data.jdbc.orm.model.SpringDataJdbcOrmEntity
import com.intellij.spring.data.jdbc.orm.model.SpringDataJdbcOrmEntityAttribute

class SpringDataJdbcOrmMappingProvider : AbstractSpringDataJdbcOrmProvider, OrmMappingProvider {
  /**
   * Both conditions must hold: the registry key defaults to false, so the provider stays inactive
   * until the key is switched on.
   */
  override fun isFrameworkPresent(project: Project): Boolean = Registry.`is`("spring.data.jdbc.reverse.engineering.enabled", false) &&
                                                               super.isFrameworkPresent(project)

  override fun getSchemaName(ormEntity: OrmEntity): String =
    ormEntity.classPsiPointer?.element?.let { psiClass ->
      SpringDataJdbcTable.META.getJamElement(psiClass)?.schemaName?.let { return it }
    }
    ?: ormEntity.name.applyNamingStrategy()

  override fun getTableName(ormEntity: OrmEntity): String =
    ormEntity.classPsiPointer?.element?.let { psiClass ->
      SpringDataJdbcTable.META.getJamElement(psiClass)?.tableName?.let { return it }
    }
    ?: ormEntity.name.applyNamingStrategy()

  override fun getColumnName(ormAttribute: OrmEntityAttribute, ormEntity: OrmEntity?): String? =
    ormAttribute.psiMemberPointer?.element
      ?.let { StudioAnnotationUtil.getStringAttributeValue(it, "org.springframework.data.relational.core.mapping.Column", "value") }
    ?: ormAttribute.name.applyNamingStrategy()

  override fun findOrmAttributeForColumn(ormEntity: OrmEntity, columnName: String): OrmEntityAttribute? =
    ormEntity.attributes.find { columnName == it.getColumnName() }

  /**
   * The cast requires a SpringDataJdbcOrmEntity. The result is null once the class pointer no
   * longer resolves.
   */
  override fun getEntityModel(ormEntity: OrmEntity): Entity? = MyEntity.instanceOfWithInitReferences(ormEntity as SpringDataJdbcOrmEntity)

  private class MyEntity(val ormEntity: OrmEntity) : EntityModel() {
    init {
      // Both non-null assertions hold when construction goes through instanceOf, which builds only
      // after resolving the element.
      val psiClass = ormEntity.classPsiPointer!!.element!!

      name = ormEntity.name
      table = SpringDataJdbcTable.META.getJamElement(psiClass)?.tableName ?: name!!.applyNamingStrategy()
      className = psiClass.name
      packageName = psiClass.getPackage()
      module = psiClass.module()
    }

    private var isReferencesInitialized: Boolean = false

    // Rebuilds parent and attributes on every call. The flag is true only while the call runs, so
    // a cycle returns early instead of recursing: A's attribute resolves B, B's attribute fetches
    // the cached A, and A's initReferences then returns at once.
    fun initReferences() {
      if (isReferencesInitialized) {
        return
      }
      isReferencesInitialized = true
      try {
        parent = ormEntity.parent?.let { instanceOfWithInitReferences(it) }
        // Each attribute must be a SpringDataJdbcOrmEntityAttribute, or the cast throws. table is
        // always set by init, so the assertion holds.
        attributes = ormEntity.attributes.mapNotNull { MyEntityAttribute.instanceOf(it as SpringDataJdbcOrmEntityAttribute, table!!) }
      }
      finally {
        // Resetting in finally lets later calls rebuild references, and it does so even when
        // building them throws.
        isReferencesInitialized = false
      }
    }

    fun getPsiClass(): PsiClass? = ormEntity.classPsiPointer?.element

    companion object {
      /**
       * Returns null when the class no longer resolves. Otherwise it returns the same instance for
       * the class until the PSI modification count changes, which is what lets the cycle guard in
       * initReferences see the shared flag.
       */
      fun instanceOf(ormEntity: OrmEntity): MyEntity? =
        ormEntity.classPsiPointer?.element?.let { psiClass ->
          CachedValuesManager.getCachedValue(psiClass) {
            CachedValueProvider.Result.create(MyEntity(ormEntity), PsiModificationTracker.MODIFICATION_COUNT)
          }
        }

      fun instanceOfWithInitReferences(ormEntity: OrmEntity): MyEntity? =
        instanceOf(ormEntity)?.apply {
          initReferences()
        }
    }
  }

  private class MyEntityAttribute(attr: SpringDataJdbcOrmEntityAttribute, table: String) : EntityAttributeModel() {
    init {
      // The project comes from the pointer, which is available even when its element is not.
      val project = attr.psiMemberPointer.project

      name = attr.name
      isId = attr.isId
      // Only types with generic arguments can get a collection type, looked up by their full
      // external name.
      collectionType = attr.typeFqn.takeIf { it.generics.isNotEmpty() }?.let { Datatypes.CollectionDatatype.getByFqn(it.externalFullName) }

      // An aggregate reference takes its type from the first generic argument, resolved to a
      // cached entity model. If that fails, the type falls back to an UnknownDatatype named after
      // the inner type.
      if (attr.isAggregateReference) {
        type = attr.typeFqn.generics.firstOrNull()?.toPsiClass(project)
                 ?.let { OrmUtil.getOrmEntityForPsiClass(SpringDataJdbcOrmFramework, it) }
                 ?.let { MyEntity.instanceOfWithInitReferences(it) }
               ?: UnknownDatatype(attr.typeFqn.inner.externalFullName)
        column = attr.getColumnName()
        mappingType = EntityAttribute.MappingType.ASSOCIATION
      }
      else if (attr.associationCardinality == null) {
        type = attr.typeFqn.inner.externalFullName
              .let { Datatypes.BasicDatatype.getInstanceStrict(it) ?: UnknownDatatype(it) }
        column = attr.getColumnName()
        mappingType = EntityAttribute.MappingType.DATATYPE
      }
      else {
        isOwner = true
        // Null cannot reach this when, because the previous branch takes it. Many-to-many goes to
        // else and throws IllegalStateException.
        cardinality = when (attr.associationCardinality) {
          OrmEntityAttribute.AssociationCardinality.ONE_TO_ONE -> EntityAttribute.Cardinality.ONE_TO_ONE
          OrmEntityAttribute.AssociationCardinality.ONE_TO_MANY -> EntityAttribute.Cardinality.ONE_TO_MANY
          OrmEntityAttribute.AssociationCardinality.MANY_TO_ONE -> EntityAttribute.Cardinality.MANY_TO_ONE
          else -> error("Many-to-many cardinality is not supported")
        }
        mappingType = EntityAttribute.MappingType.ASSOCIATION
        // The join column is the MappedCollection idColumn or else the owning table plus "_id":
        // table "orders" gives "orders_id", which is then mapped to "id".
        val idColumn = StudioAnnotationUtil.getStringAttributeValue(attr.psiMemberPointer.element,
                                                                    "org.springframework.data.relational.core.mapping.MappedCollection",
                                                                    "idColumn")
                       ?: "${table}_id"
        joinColumns[idColumn] = "id"
        // Stays null when the target class or its ORM entity cannot be resolved.
        type = attr.typeFqn.inner.toPsiClass(project)
          ?.let { OrmUtil.getOrmEntityForPsiClass(SpringDataJdbcOrmFramework, it) }
          ?.let { MyEntity.instanceOfWithInitReferences(it) }
      }
    }

    companion object {
      fun instanceOf(attr: SpringDataJdbcOrmEntityAttribute, table: String): EntityAttributeModel? =
        attr.psiMemberPointer.element?.let { psiMember ->
          CachedValuesManager.getCachedValue(psiMember) {
            CachedValueProvider.Result.create(MyEntityAttribute(attr, table), PsiModificationTracker.MODIFICATION_COUNT)
          }
        }
    }
  }
}
