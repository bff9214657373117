package com.intellij.spring.core.analysis.jvm.jam.events

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiMethodCallExpression
import com.intellij.psi.PsiType
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.ClassInheritorsSearch
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.spring.SpringManager
import com.intellij.spring.core.analysis.jvm.jam.events.beans.PublishEventPointDescriptor
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.toUElement

/**
 * Application events: the event classes, who publishes them and who listens to them.
 */
object SpringEventModelUtils {
  const val APPLICATION_EVENT: String = "org.springframework.context.ApplicationEvent"
  const val PUBLISH_EVENT_METHOD: String = "publishEvent"

  /**
   * The event classes the module sees: ApplicationEvent and the classes that extend it, in the module
   * with its dependencies and libraries.
   */
  @JvmStatic
  fun getAvailableEvents(module: Module): List<PsiClass> {
    val scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, false)
    val eventClass = JavaPsiFacade.getInstance(module.project).findClass(APPLICATION_EVENT, scope) ?: return emptyList()
    val inheritors = ClassInheritorsSearch.search(ClassInheritorsSearch.SearchParameters(eventClass, scope, true, true, false)).findAll()
    return listOf(eventClass) + inheritors.filter { it.qualifiedName != null }
  }

  /**
   * The publishEvent calls in the class's methods that pass one argument.
   */
  @JvmStatic
  fun findPublishEventExpressions(psiClass: PsiClass): Set<UCallExpression> {
    val result = LinkedHashSet<UCallExpression>()
    for (call in PsiTreeUtil.findChildrenOfType(psiClass, PsiMethodCallExpression::class.java)) {
      if (call.methodExpression.referenceName != PUBLISH_EVENT_METHOD) continue
      val uCall = call.toUElement(UCallExpression::class.java) ?: continue
      if (uCall.valueArgumentCount == 1) result += uCall
    }
    return result
  }

  /**
   * The places in the module's beans that publish an event the listener listens to.
   */
  @JvmStatic
  fun findPublishPoints(module: Module, eventListener: SpringEventListener): List<PublishEventPointDescriptor> {
    val listened = eventListener.eventListenerClasses
    if (listened.isEmpty()) return emptyList()
    return publishPoints(module).filter { point -> listened.any { accepts(it, point.eventType) } }
  }

  /**
   * The listeners of the module's beans that listen to events of the type.
   */
  @JvmStatic
  fun getEventListeners(project: Project, module: Module, eventType: PsiType): List<SpringEventListener> {
    val result = ArrayList<SpringEventListener>()
    for (beanClass in beanClasses(project, module)) {
      for (method in beanClass.methods) {
        if (!SpringJamEventListener.isEventListener(method)) continue
        val listener = SpringJamEventListener.METHOD_META.getJamElement(method) ?: continue
        if (listener.eventListenerClasses.any { accepts(it, eventType) }) result += listener
      }
    }
    return result
  }

  private fun publishPoints(module: Module): List<PublishEventPointDescriptor> =
    beanClasses(module.project, module).flatMap { beanClass ->
      findPublishEventExpressions(beanClass).mapNotNull { call -> call.valueArguments.singleOrNull()?.let(PublishEventPointDescriptor::create) }
    }

  private fun beanClasses(project: Project, module: Module): List<PsiClass> =
    SpringManager.getInstance(project).getCombinedModel(module).allCommonBeans
      .filter { it.isValid }
      .mapNotNull { it.beanClass }
      .distinct()

  /** Whether an event of the type reaches a listener of the class: the type is the class or extends it. */
  private fun accepts(listenedClass: PsiClass, eventType: PsiType?): Boolean {
    val eventClass = (eventType as? PsiClassType)?.resolve() ?: return false
    return com.intellij.psi.util.InheritanceUtil.isInheritorOrSelf(eventClass, listenedClass, true)
  }
}
