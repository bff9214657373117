/*
 * Builds the children of a Spring bean node in the logical structure view, one node per injection
 * point that resolves to at least one candidate bean. getElements asks SpringAutowireUtil for the
 * bean's injection points and maps each through getModelForType, and mapNotNull drops points with
 * no candidates. getModelForType picks the node shape: a collection node when the declared type is
 * a java.util.Collection subtype whose element type also has beans, a parent node when several
 * candidates remain, and otherwise a single bean node. getAutowiredBeans narrows candidates first,
 * using debugger information when there are several or generated MapStruct implementations when
 * there is one.
 */
package com.intellij.spring.ide.structure.logical.dependencies

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.ContainerElementsProvider
import com.intellij.psi.CommonClassNames
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiPrimitiveType
import com.intellij.psi.PsiType
import com.intellij.psi.PsiWildcardType
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.spring.CommonSpringModel
import com.intellij.spring.model.jam.stereotype.MapStructMapper as SpringMapStructMapper
import com.intellij.spring.core.analysis.services.SpringAutowireUtil
import com.intellij.spring.impl.SpringModelUtilsImpl
import com.intellij.spring.model.CommonSpringBean
import com.intellij.spring.model.jam.javaConfig.ContextJavaBean
import com.intellij.spring.model.logical.OneOrManySpringBeansLogicalModel
import com.intellij.spring.model.logical.SpringBeanLogicalModel
import com.intellij.spring.model.logical.SpringBeansParentLogicalModel
import com.intellij.spring.model.logical.SpringDebuggerLogicalInfoProvider

@Presentation(provider = SpringBeanAutowiresPresentationProvider::class)
class SpringBeanAutowiresProvider : ContainerElementsProvider<SpringBeanLogicalModel, OneOrManySpringBeansLogicalModel> {
  override fun getElements(parent: SpringBeanLogicalModel): List<OneOrManySpringBeansLogicalModel> {
    val injectionPoints = SpringAutowireUtil.getInjectionPoints(parent.springBean)
    if (injectionPoints.isEmpty()) return listOf()
    val commonSpringModel = SpringModelUtilsImpl.getInstance().getSpringModelByBean(parent.springBean)
    // One Spring model, looked up from the bean, is shared by every injection point of that bean.
    return injectionPoints.mapNotNull { getModelForType(it, it.type, commonSpringModel) }
  }

  private fun getModelForType(injectionPointOwner: PsiModifierListOwner,
                              psiType: PsiType,
                              commonSpringModel: CommonSpringModel): OneOrManySpringBeansLogicalModel? {
    val autowiredType = SpringAutowireUtil.getAutowiredType(psiType)
    val autowiredBeans = getAutowiredBeans(injectionPointOwner, autowiredType, commonSpringModel)
    if (autowiredBeans.isEmpty()) return null
    val autowiredClass = (psiType as? PsiClassType)?.resolve()
    // java.util.Collection is looked up in the project's whole scope; if it cannot be resolved,
    // collection handling is skipped and the point falls through to the plain cases.
    val collectionClass = JavaPsiFacade.getInstance(injectionPointOwner.project).findClass(CommonClassNames.JAVA_UTIL_COLLECTION,
                                                                                           GlobalSearchScope.allScope(
                                                                                             injectionPointOwner.project))
    if (collectionClass != null && autowiredClass != null && autowiredClass.isInheritor(
        collectionClass, true)) {
      // Takes the first type argument and unwraps a wildcard to its bound, so List<? extends Foo>
      // gives Foo; a raw collection has no argument, gives null and so gets no collection node.
      val innerType = (psiType as PsiClassType).parameters.firstOrNull()?.let { typeParameter -> typeParameter.let { (it as? PsiWildcardType)?.bound ?: it} }
      val innerClass = (innerType as? PsiClassType)?.resolve()
      val innerBeans = innerType?.let { SpringAutowireUtil.getAutowiredBeansFor(injectionPointOwner, it, commonSpringModel) }
      // The element type must resolve to a class and have its own candidate beans; otherwise the
      // collection itself is handled like any other type below.
      if (innerClass != null && !innerBeans.isNullOrEmpty()) {
        return SpringAutowiredCollectionLogicalModel(autowiredClass, innerClass, autowiredBeans)
      }
    }
    // Several candidates after filtering, such as two implementations of one interface, become a
    // parent node listing all of them instead of picking one.
    if (autowiredBeans.size > 1) {
      return SpringBeansParentLogicalModel(injectionPointOwner, autowiredBeans)
    }

    // At this point exactly one bean remains. A ContextJavaBean points at its identifying element,
    // which must be a method unless the type is primitive; otherwise the node points at the class
    // of the bean's type.
    val contextJavaBean = autowiredBeans.firstOrNull() as? ContextJavaBean
    val psiMember = if (autowiredType is PsiPrimitiveType && contextJavaBean != null) {
      contextJavaBean.identifyingPsiElement
    }
    else {
      contextJavaBean?.identifyingPsiElement as? PsiMethod
      ?: if (autowiredBeans.size == 1) PsiTypesUtil.getPsiClass(autowiredBeans.first().beanType)
      else autowiredClass
    }
    return SpringBeanLogicalModel(psiMember, autowiredBeans.first())
  }

  /**
   * Only checks that some injection point exists, so the node can still expand to nothing when no
   * point has candidates.
   */
  override fun isApplicable(parent: SpringBeanLogicalModel): Boolean {
    val injectionPoints = SpringAutowireUtil.getInjectionPoints(parent.springBean)
    return injectionPoints.isNotEmpty()
  }

  private fun getAutowiredBeans(
    injectionPointOwner: PsiModifierListOwner,
    autowiredType: PsiType,
    commonSpringModel: CommonSpringModel,
  ): List<CommonSpringBean> {
    var autowiredBeanPointers = SpringAutowireUtil.getAutowiredBeansFor(injectionPointOwner, autowiredType, commonSpringModel)
    if (autowiredBeanPointers.size > 1) {
      val debuggerInfoProvider = SpringDebuggerLogicalInfoProvider.getInstance()
      if (debuggerInfoProvider != null) {
        // isBeanLoaded can return null when the state is unknown, and != false keeps those beans,
        // so only beans known to be unloaded are dropped; LinkedHashSet keeps the original order.
        autowiredBeanPointers = autowiredBeanPointers.filterTo(LinkedHashSet()) { pointer ->
          debuggerInfoProvider.isBeanLoaded(pointer.springBean) != false //check all unknown beans
        }
      }
    } else if (autowiredBeanPointers.size == 1) {
      val firstBean = autowiredBeanPointers.first().springBean
      if (firstBean is SpringMapStructMapper) {
       // A non-empty list of generated implementations replaces the single mapper; a null or empty
       // result keeps the mapper itself.
       val generatedImplementation = SpringDebuggerLogicalInfoProvider.getInstance()?.findGeneratedImplementation(firstBean)
        if (generatedImplementation != null && generatedImplementation.isNotEmpty()) return generatedImplementation
      }
    }
    return autowiredBeanPointers.map { pointer -> pointer.springBean }
  }
}
