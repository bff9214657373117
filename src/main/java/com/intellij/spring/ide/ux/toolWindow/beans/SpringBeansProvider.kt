/*
 * Supplies Spring beans to a generic beans tool window. It reports whether a project has Spring,
 * turns each module's Spring models into groups, lists each group's beans filtered by the view
 * settings and by stereotypes, and builds presentation, documentation and navigation targets for
 * each bean. Stereotypes are the four built-in ones plus any registered on an extension point, and
 * any change to that registration tells the beans view of every open project to flush. Each group
 * carries its module, so stereotype checks and data context both use the module the group came
 * from.
 */
package com.intellij.spring.ide.ux.toolWindow.beans

import com.intellij.ide.projectView.PresentationData
import com.intellij.jam.JamPomTarget
import com.intellij.jam.model.common.CommonModelElement
import com.intellij.microservices.jvm.beans.BeanPresentation
import com.intellij.microservices.jvm.beans.BeanStereotype
import com.intellij.microservices.jvm.beans.BeansFilter
import com.intellij.microservices.jvm.beans.BeansProvider
import com.intellij.microservices.jvm.beans.BeansViewListener
import com.intellij.microservices.jvm.beans.FrameworkBeansPresentation
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.ExtensionPointAdapter
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Condition
import com.intellij.openapi.util.ModificationTracker
import com.intellij.openapi.util.io.FileUtilRt
import com.intellij.pom.PomTargetPsiElement
import com.intellij.psi.DelegatePsiTarget
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLambdaExpressionType
import com.intellij.spring.CommonSpringModel
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.SpringLibraryUtil
import com.intellij.spring.SpringManager
import com.intellij.spring.SpringPresentationProvider
import com.intellij.spring.contexts.model.CombinedSpringModel
import com.intellij.spring.core.analysis.services.SpringAutoConfiguredModels
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.ide.ux.toolWindow.SpringBeansViewSettings
import com.intellij.spring.ide.ux.toolWindow.SpringToolWindowService
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.spring.model.SpringImplicitBeanMarker
import com.intellij.spring.model.SpringInfrastructureBean
import com.intellij.spring.model.beanRegistrar.getBeanDeclarationElement
import com.intellij.spring.model.jam.JamPsiMethodSpringBean
import com.intellij.spring.model.jam.javaConfig.SpringJavaBean
import com.intellij.spring.model.jam.stereotype.SpringComponent
import com.intellij.spring.model.jam.stereotype.SpringConfiguration
import com.intellij.spring.model.jam.stereotype.SpringService
import com.intellij.spring.model.utils.SpringCommonUtils
import com.intellij.spring.toolWindow.beans.SpringBeanItem
import com.intellij.spring.toolWindow.beans.SpringBeanStereotype
import com.intellij.spring.toolWindow.beans.SpringBeansGroup
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.toUElement

class SpringBeansProvider : BeansProvider<SpringBeansGroup, SpringBeanItem> {

  /**
   * Registered stereotypes are read from this point on every call rather than cached, so added or
   * removed extensions apply from the next call onward.
   */
  private val EP_NAME: ExtensionPointName<SpringBeanStereotype> = ExtensionPointName.create("com.intellij.spring.beans.stereotype")

  init {
    // The listener is attached once per provider instance. It publishes one FLUSH event per open
    // project on the application message bus, because the stereotype list from getStereotypes is
    // the same for all projects.
    EP_NAME.addExtensionPointListener(object : ExtensionPointAdapter<SpringBeanStereotype>() {
      override fun extensionListChanged() {
        ProjectManager.getInstance().openProjects.forEach {
          ApplicationManager.getApplication().messageBus.syncPublisher(BeansViewListener.TOPIC)
            .beansChanged(BeansViewListener.ChangeEvent(it, BeansViewListener.ChangeType.FLUSH))
        }
      }
    })
  }

  override fun getStereotypes(): Collection<BeanStereotype> {
    // Built-in stereotypes come first, followed by the registered ones in extension order.
    val list = ArrayList<BeanStereotype>(SPRING_STEREOTYPES)
    list.addAll(EP_NAME.extensionList)
    return list
  }

  override fun getPresentation(): FrameworkBeansPresentation = SPRING_FRAMEWORK_PRESENTATION

  /**
   * Availability depends only on whether a Spring library is present in the project, not on any
   * particular module.
   */
  override fun getStatus(project: Project) =
    if (SpringLibraryUtil.hasSpringLibrary(project)) BeansProvider.Status.AVAILABLE
    else BeansProvider.Status.UNAVAILABLE

  override fun getBeanGroups(project: Project, filter: BeansFilter): Iterable<SpringBeansGroup> {
    val module = filter.module
    // A module without Spring configuration yields no groups at all.
    if (!SpringCommonUtils.isSpringConfigured(module)) return emptyList()
    // A combined model is split into its underlying models, giving one group per model. For
    // example, a combined model over three models plus one plain model gives four groups.
    return getSpringModels(module)
      .flatMap { springModel ->
        if (springModel is CombinedSpringModel) springModel.underlyingModels else listOf(springModel)
      }.map { SpringBeansGroup(module, it) }
  }

  private fun getSpringModels(module: Module): Set<CommonSpringModel> {
    val models = SpringManager.getInstance(module.project).getAllModelsWithoutDependencies(module)
    // When the module has no explicit models, the auto-configured local models are used instead,
    // so this set can still be empty.
    return models.ifEmpty { SpringAutoConfiguredModels.getAutoConfiguredLocalModels(module) }
  }

  override fun getBeans(group: SpringBeansGroup, stereotypes: List<BeanStereotype>): Iterable<SpringBeanItem> {
    val filterCondition: Condition<SpringBeanPointer<*>> = getFilterCondition(group.module.project)
    // The settings are read once here, so every bean in this call is judged by the same
    // show-implicit and show-infrastructure flags.
    val beans = group.model.allCommonBeans.filter { filterCondition.value(it) }
    // With no stereotype filter, every visible bean is kept, but convertToItem only tags it with a
    // registered extension stereotype, never a built-in one.
    return if (stereotypes.isEmpty()) {
      beans.map { convertToItem(it, group.module) }
    }
    else {
      // Each bean gets the first requested stereotype, in list order, that accepts it. A bean that
      // no requested stereotype accepts is dropped.
      beans.mapNotNull { pointer ->
        for (stereotype in stereotypes) {
          // The cast assumes every requested stereotype is a SpringBeanStereotype; any other kind
          // throws a ClassCastException.
          if ((stereotype as SpringBeanStereotype).accept(pointer, group.module)) {
            return@mapNotNull SpringBeanItem(pointer, stereotype)
          }
        }
        null
      }
    }
  }

  /**
   * Only registered extension stereotypes are tried, and the first one that accepts the bean wins.
   * Otherwise the item has no stereotype.
   */
  private fun convertToItem(pointer: SpringBeanPointer<*>, module: Module): SpringBeanItem {
    for (stereotype in EP_NAME.extensionList) {
      if (stereotype.accept(pointer, module)) {
        return SpringBeanItem(pointer, stereotype)
      }
    }
    return SpringBeanItem(pointer, null)
  }

  private fun getFilterCondition(project: Project): Condition<SpringBeanPointer<*>> {
    val settings = SpringBeansViewSettings.getInstance(project)
    val showImplicitBeans = settings.isShowImplicitBeans
    val showInfrastructureBeans = settings.isShowInfrastructureBeans
    // The flags are captured when the condition is built. For example, with implicit beans hidden
    // and infrastructure beans shown, an implicit bean is rejected and an infrastructure bean is
    // kept.
    return Condition {
      if (!showImplicitBeans && it.springBean is SpringImplicitBeanMarker) return@Condition false
      if (!showInfrastructureBeans && it.springBean is SpringInfrastructureBean) return@Condition false
      return@Condition true
    }
  }

  override fun isValidBean(group: SpringBeansGroup, bean: SpringBeanItem): Boolean = bean.pointer.isValid

  override fun getBeanPresentation(group: SpringBeansGroup, bean: SpringBeanItem): BeanPresentation {
    val pointer = bean.pointer
    // The location text is the containing file name without its extension, so "AppConfig.java"
    // shows as "AppConfig".
    val itemPresentation = PresentationData(SpringPresentationProvider.getSpringBeanName(pointer),
                                            FileUtilRt.getNameWithoutExtension(pointer.containingFile.name),
                                            SpringPresentationProvider.getSpringIcon(pointer), null)

    val beanClassType = getPresentableType(pointer)
    return BeanPresentation(itemPresentation, beanClassType, null)
  }

  private fun getPresentableType(pointer: SpringBeanPointer<*>): String? {
    // The type from getBeanType(true) is tried first. A lambda type falls back to beanType, and a
    // lambda result there hides the type, as does a null type.
    var type = pointer.springBean.getBeanType(true)
    if (type is PsiLambdaExpressionType) {
      type = pointer.springBean.beanType
    }
    if (type is PsiLambdaExpressionType) {
      return null
    }
    return type?.canonicalText
  }

  override fun getModificationTracker(project: Project): ModificationTracker =
    SpringToolWindowService.getInstance(project).getBeansModificationTracker()

  override fun getDocumentationElement(group: SpringBeansGroup, bean: SpringBeanItem): PsiElement? {
    val pointer = bean.pointer
    // A documentation element supplied by the bean's stereotype takes priority over everything
    // below.
    bean.stereotype?.getDocumentationElement(pointer)?.let {
      return it
    }

    // This assumes the bean model implements CommonModelElement. Without an identifying element,
    // no documentation is offered.
    val classOrMethod = (pointer.springBean as CommonModelElement).identifyingPsiElement
                        ?: return null

    // For JAM targets, only a SpringJavaBean with a PSI element overrides the result. A delegate
    // target returns its navigation element, or the bean declaration for a Kotlin bean DSL call.
    // Every other case falls through to the identifying element.
    if (classOrMethod is PomTargetPsiElement) {
      when (val target = classOrMethod.target) {
        is JamPomTarget -> (target.jamElement as? SpringJavaBean)?.psiElement?.let { return it }
        is DelegatePsiTarget -> {
          val navigationElement = target.navigationElement
          // Kotlin bean DSL: prefer the bean declaration over the registering call
          val kotlinElement = navigationElement.toUElement()
          if (kotlinElement is UCallExpression) {
            getBeanDeclarationElement(kotlinElement)?.let { beanField ->
              return beanField.sourcePsi
            }
          }
          return navigationElement
        }
      }
    }
    return classOrMethod
  }

  override fun getNavigationElement(group: SpringBeansGroup, bean: SpringBeanItem): PsiElement? {
    // Navigation uses the pointer's PSI element directly and skips the stereotype and target
    // handling used for documentation.
    return bean.pointer.psiElement
  }

  override fun uiDataSnapshot(sink: DataSink, group: SpringBeansGroup, bean: SpringBeanItem) {
    // Both values are supplied lazily, so they are computed only when an action asks for them.
    sink.lazy(LangDataKeys.MODULE_CONTEXT) {
      group.module
    }
    // The PSI element given to actions is the navigation element of the bean's identifying
    // element.
    sink.lazy(LangDataKeys.PSI_ELEMENT) {
      (bean.pointer.springBean as CommonModelElement).identifyingPsiElement?.navigationElement
    }
  }
}

val SPRING_FRAMEWORK_PRESENTATION = FrameworkBeansPresentation("Spring", SpringApiIcons.SpringToolWindow)

/**
 * Each built-in stereotype accepts a bean purely by the runtime type of its model; the module
 * argument is ignored.
 */
private val CONFIGURATION_STEREOTYPE = object : SpringBeanStereotype("configuration", null, SpringBundle.messagePointer("spring.stereotype.configuration")) {
  override fun accept(pointer: SpringBeanPointer<*>, module: Module): Boolean = pointer.springBean is SpringConfiguration
}

private val SERVICE_STEREOTYPE = object : SpringBeanStereotype("service", null, SpringBundle.messagePointer("spring.stereotype.service")) {
  override fun accept(pointer: SpringBeanPointer<*>, module: Module): Boolean = pointer.springBean is SpringService
}

private val COMPONENT_STEREOTYPE = object : SpringBeanStereotype("component", null, SpringBundle.messagePointer("spring.stereotype.component")) {
  override fun accept(pointer: SpringBeanPointer<*>, module: Module): Boolean = pointer.springBean is SpringComponent
}

/**
 * This stereotype matches beans declared by methods, through the JamPsiMethodSpringBean model
 * type.
 */
private val BEAN_STEREOTYPE = object : SpringBeanStereotype("bean", null, SpringBundle.messagePointer("spring.stereotype.bean")) {
  override fun accept(pointer: SpringBeanPointer<*>, module: Module): Boolean = pointer.springBean is JamPsiMethodSpringBean
}

/**
 * The list order sets where built-in stereotypes appear in getStereotypes, ahead of registered
 * ones.
 */
internal val SPRING_STEREOTYPES: List<SpringBeanStereotype> = listOf(
  CONFIGURATION_STEREOTYPE,
  SERVICE_STEREOTYPE,
  COMPONENT_STEREOTYPE,
  BEAN_STEREOTYPE,
)
