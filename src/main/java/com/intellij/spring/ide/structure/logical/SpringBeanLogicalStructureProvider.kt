/*
 * Turns a class into a logical model of its Spring beans. convert first gathers the class's beans,
 * dropping MapStruct mappers when other beans exist. If there are none, it falls back to beans
 * from the local annotation model, wrapped in a parent flagged as a registry. A single bean whose
 * type is this same class becomes a leaf SpringBeanLogicalModel. Anything else becomes a
 * SpringBeansParentLogicalModel, whose children the container providers list.
 */
package com.intellij.spring.ide.structure.logical

import com.intellij.lang.java.logical.PsiClassLogicalElementProvider
import com.intellij.openapi.project.DumbService
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiSyntheticClass
import com.intellij.spring.model.jam.stereotype.MapStructMapper as SpringMapStructMapper
import com.intellij.spring.model.CommonSpringBean
import com.intellij.spring.model.logical.OneOrManySpringBeansLogicalModel
import com.intellij.spring.model.logical.SpringBeanLogicalModel
import com.intellij.spring.model.logical.SpringBeansParentLogicalModel
import com.intellij.spring.model.utils.SpringCommonUtils

class SpringBeanLogicalStructureProvider : PsiClassLogicalElementProvider<OneOrManySpringBeansLogicalModel>() {

  override fun convert(p: PsiClass): OneOrManySpringBeansLogicalModel? {
    // Bean lookup needs indexes, so in dumb mode, and for synthetic classes, no node is made.
    if (DumbService.isDumb(p.project) || p is PsiSyntheticClass) {
      return null
    }

    val springBeans = getUniqSpringBeans(p)
    // With no beans of its own, the class may still yield beans through its annotation model. The
    // third argument true marks that parent as a registry.
    if (springBeans.isEmpty()) {
      val beansFromRegistrar = getBeansFromRegistrar(p)
      if (beansFromRegistrar.isEmpty()) return null
      return SpringBeansParentLogicalModel(p, beansFromRegistrar, true)
    }
    else if (springBeans.size == 1 && isDefinedByClass(springBeans.first(), p)) {
      return SpringBeanLogicalModel(p, springBeans.first())
    }
    else {
      return SpringBeansParentLogicalModel(p, springBeans)
    }
  }

  /**
   * Matches by qualified name. An invalid bean, or a type that is not a class type, does not give
   * a leaf through the resolved name.
   */
  private fun isDefinedByClass(springBean: CommonSpringBean, p: PsiClass) =
    springBean.isValid && (springBean.beanType as? PsiClassType)?.resolve()?.qualifiedName == p.qualifiedName

  // MapStruct mapper beans are dropped unless they are the only beans found
  private fun getUniqSpringBeans(p: PsiClass): List<CommonSpringBean> {
    val result = SpringCommonUtils.getSpringBeans(p)
    // Zero or one bean leaves nothing to filter.
    if (result.size < 2) return result

    val countMapStruct = result.count { it is SpringMapStructMapper }
    // For example, 3 beans with 1 mapper give 2 beans, while 2 beans that are both mappers are
    // kept as they are.
    if (countMapStruct < result.size) return result.filter { it !is SpringMapStructMapper }

    return result
  }
}
