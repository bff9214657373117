/*
 * Builds the child nodes that list what a Spring bean has injected, one per injection point that
 * resolves to beans. getElements walks the injection points, and getModelForType turns each
 * point's type into a collection model, a group model for several matching beans, or a single-bean
 * model.
 */
package com.intellij.spring.model.structure.logical.dependencies

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.ContainerElementsProvider
import com.intellij.psi.CommonClassNames
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiPrimitiveType
import com.intellij.psi.PsiType
import com.intellij.psi.PsiWildcardType
import com.intellij.psi.util.InheritanceUtil
import com.intellij.spring.CommonSpringModel
import com.intellij.spring.model.jam.javaConfig.ContextJavaBean
import com.intellij.spring.model.logical.OneOrManySpringBeansLogicalModel
import com.intellij.spring.model.logical.SpringBeanLogicalModel
import com.intellij.spring.model.logical.SpringBeansParentLogicalModel
import com.intellij.spring.model.utils.SpringAutowireUtil
import com.intellij.spring.impl.SpringModelUtilsImpl

@Presentation(provider = SpringBeanAutowiresPresentationProvider::class)
class SpringBeanAutowiresProvider : ContainerElementsProvider<SpringBeanLogicalModel, OneOrManySpringBeansLogicalModel> {

  override fun getElements(parent: SpringBeanLogicalModel): List<OneOrManySpringBeansLogicalModel> {
    val collectInjectionPoints = SpringAutowireUtil.getInjectionPoints(parent.springBean)

    // Returning here avoids resolving the Spring model for beans with no injection points.
    if (collectInjectionPoints.isEmpty()) return emptyList()

    val springModel: CommonSpringModel = SpringModelUtilsImpl.getInstance().getSpringModelByBean(parent.springBean)

    return buildList {
      collectInjectionPoints.forEach { injectionPoint ->
        val injectionPointOwner = injectionPoint as PsiModifierListOwner
        val elementType = injectionPoint.type
        // A point with no matching bean yields null, and return@forEach skips just that point, so
        // the list can be shorter than the set of injection points.
        this.add(getModelForType(injectionPointOwner, elementType, springModel) ?: return@forEach)
      }
    }
  }

  private fun getModelForType(injectionPointOwner: PsiModifierListOwner,
                              psiType: PsiType,
                              commonSpringModel: CommonSpringModel): OneOrManySpringBeansLogicalModel? {
    val type = SpringAutowireUtil.getAutowiredType(psiType)
    val filteredBeans = SpringAutowireUtil.getAutowiredBeansFor(injectionPointOwner, type, commonSpringModel)

    val autoWiredClassDefinition = (psiType as? PsiClassType)?.resolve()
    // The resolved class is checked for inheriting java.util.Collection, directly or through
    // its supertypes.
    val usedAsCollection = InheritanceUtil.isInheritor(autoWiredClassDefinition, true,
                                                       CommonClassNames.JAVA_UTIL_COLLECTION)
    if (usedAsCollection) {
      // Only the first type argument is used. A raw collection has none, which leaves the element
      // type null and skips the collection model. For List<? extends Foo> the wildcard bound Foo
      // is taken.
      val collectionType = (psiType as PsiClassType).parameters.firstOrNull()
      val dissolvedType = (collectionType as? PsiWildcardType)?.bound ?: collectionType
      val typeCollectionClass = (dissolvedType as? PsiClassType)?.resolve()
      val autowiredCollectionBeans = dissolvedType?.let {
        SpringAutowireUtil.getAutowiredBeansFor(injectionPointOwner, it, commonSpringModel)
      }
      // The element class must resolve and at least one bean must match the element type, yet the
      // model carries the beans matched for the whole declared type.
      if (typeCollectionClass != null && autowiredCollectionBeans?.isNotEmpty() == true) {
        return SpringAutowiredCollectionLogicalModel(autoWiredClassDefinition!!,
                                                     typeCollectionClass, filteredBeans.map { it.springBean })
      }
    }

    // Several candidates are grouped under the injection point itself, and zero candidates make
    // the result null.
    return if (filteredBeans.size > 1) {
      SpringBeansParentLogicalModel(injectionPointOwner, filteredBeans.map { it.springBean })
    } else {
      filteredBeans.firstOrNull()?.let { springBeanPointer ->
        val ident = springBeanPointer.springBean as? ContextJavaBean?
        val point = when {
          type is PsiPrimitiveType && ident !=null -> ident.identifyingPsiElement
          ident?.identifyingPsiElement as? PsiMethod != null -> ident.identifyingPsiElement
          filteredBeans.size == 1 -> springBeanPointer.beanClass
          else -> autoWiredClassDefinition
        }
        SpringBeanLogicalModel(point, springBeanPointer.springBean)
      }
    }
  }

  /**
   * Uses the same query as the early exit in getElements, so getElements can still return an empty
   * list when no point resolves to a bean.
   */
  override fun isApplicable(parent: SpringBeanLogicalModel): Boolean {
    return SpringAutowireUtil.getInjectionPoints(parent.springBean).isNotEmpty()
  }



}
