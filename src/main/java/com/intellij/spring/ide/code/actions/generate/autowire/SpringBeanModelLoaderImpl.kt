/*
 * load resolves the class behind the model's pointer and walks each common bean of that class's
 * Spring model. It keeps a bean only if it passes the autowire check and is not already injected,
 * when that setting is on. Unless library search is on, the bean must also lie in project content.
 * Each kept bean yields an entry for itself and, with base classes shown, one per base-class or
 * interface view that passes checkSuperClassStub. Each view is filtered by its group. A view entry
 * keeps the original pointer and name and changes only the injected type.
 */
package com.intellij.spring.ide.code.actions.generate.autowire

import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.spring.SpringPresentationProvider
import com.intellij.spring.core.analysis.services.SpringAutowireUtil
import com.intellij.spring.core.analysis.services.autowire.SpringBeanPointerWrapper
import com.intellij.spring.core.analysis.services.autowire.checkAutowireCandidate
import com.intellij.spring.core.analysis.services.autowire.getBaseClassesAndInterfaces
import com.intellij.spring.ide.code.completion.getAccessInfo
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.spring.model.SpringModelSearchParameters
import com.intellij.spring.model.utils.SpringModelSearchers
import com.intellij.spring.model.utils.SpringModelUtils
import org.jetbrains.uast.UClass

/**
 * Loads the beans that can be autowired into the model's class, as the settings ask: with or
 * without library beans and base-class views, grouped or flat, narrowed to the filtered groups and, if
 * asked, the beans the class already gets.
 */
internal class SpringBeanModelLoader(
  private val model: BeanTreeModel,
  private val settings: BeanStructureLoaderSettings,
) : BeanModelLoader<SpringBeanPointerTreeWrapper> {

  override fun getLoadSettings(): LoaderSettings = settings

  override fun load(): Collection<SpringBeanPointerTreeWrapper> {
    // The pointer resolves to null once the class is gone; then nothing is loaded.
    val uClass = model.containingUClassPointer.element ?: return emptyList()
    val targetClass = uClass.javaPsi
    val springModel = SpringModelUtils.getInstance().getPsiClassSpringModel(targetClass)
    val fileIndex = ProjectFileIndex.getInstance(model.project)
    val module = ModuleUtilCore.findModuleForPsiElement(targetClass)
    // Computed once before the loop, so each bean's exclusion is only a set lookup.
    val alreadyAutowired = if (settings.excludeAlreadyAutowiredBeans) autowiredBeans(uClass) else emptySet()

    val result = ArrayList<SpringBeanPointerTreeWrapper>()
    for (pointer in springModel.allCommonBeans) {
      // Beans without a name are skipped, since the wrapper needs one.
      val beanName = pointer.name ?: continue
      if (!checkAutowireCandidate(uClass, pointer) || pointer in alreadyAutowired) continue
      val file = pointer.containingFile?.virtualFile
      // With library search off, a bean whose file is unknown or outside project content is
      // dropped.
      if (!settings.searchInLibraries && (file == null || !fileIndex.isInContent(file))) continue

      // The bean itself always comes first, so its own entry precedes its base-class views.
      val views = mutableListOf<SpringBeanPointer<*>>(pointer)
      if (settings.showBaseClasses) {
        views += pointer.getBaseClassesAndInterfaces().filter { checkSuperClassStub(it) }
      }
      for (view in views) {
        val group = settings.groupMatcher.findGroup(view)
        if (!isShown(group)) continue
        // Null marks the bean's own type; for a view of interface X the entry injects the same
        // bean as X.
        val injectedType = if (view === pointer) null else view.springBean.beanType
        val wrapper = SpringBeanPointerWrapper(pointer, beanName, SpringPresentationProvider.getSpringIcon(pointer), injectedType)
        val beanClass = view.beanClass
        // A missing bean class or missing access info counts as accessible; only an explicit false
        // marks the entry inaccessible.
        val accessible = beanClass == null || getAccessInfo(targetClass, beanClass, module)?.accessible != false
        // Without grouping the parent is null and entries list flat.
        result += SpringBeanPointerTreeWrapper(wrapper, parent = if (settings.groupBeans) group else null, isAccessible = accessible)
      }
    }
    return result
  }

  /** The group filters narrow the beans to their groups; with none of them on, every group is shown. */
  private fun isShown(group: SpringBeanGroup?): Boolean = when {
    // With all three filters off every group passes, null included; otherwise a group passes only
    // if its own filter is on, e.g. with only showServices on, just SERVICE_GROUP entries remain.
    !settings.showServices && !settings.showRepositories && !settings.showProjectBeans -> true
    group == SERVICE_GROUP -> settings.showServices
    group == REPOSITORY_GROUP -> settings.showRepositories
    else -> group == PROJECT_GROUP && settings.showProjectBeans
  }

  /**
   * The beans the class's injection points already receive.
   */
  private fun autowiredBeans(uClass: UClass): Set<SpringBeanPointer<*>> {
    val psiClass = uClass.javaPsi
    // No processing model, or no bean whose class is exactly this class, means nothing is
    // excluded.
    val processingModel = SpringAutowireUtil.getProcessingSpringModel(psiClass) ?: return emptySet()
    val bean = SpringModelSearchers.findBeans<SpringBeanPointer<*>>(processingModel, SpringModelSearchParameters.byClass(psiClass))
                 .firstOrNull { it.beanClass == psiClass } ?: return emptySet()
    // Each injection point's type is turned into its autowired type and resolved in the processing
    // model; the union drops duplicates and keeps first-seen order.
    return SpringAutowireUtil.getInjectionPoints(bean.springBean).flatMapTo(LinkedHashSet()) { injectionPoint ->
      SpringAutowireUtil.getAutowiredBeansFor(injectionPoint, SpringAutowireUtil.getAutowiredType(injectionPoint.type), processingModel)
    }
  }
}
