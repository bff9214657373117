/*
 * Adapts a generic bean-injection helper to Spring: beans are searched in the Spring model by name
 * prefix, shown with their Spring name, icon and location, and injected in a style chosen for the
 * target class. The model comes from modelProvider on each call, so a null model yields no beans
 * and no descriptor. Prototype-scoped beans use the project's prototype injection setting or, when
 * that is unset, a popup. The popup lists the class's usual style plus object-factory and
 * lookup-method options. A choice made in any popup goes back through invoke to perform the
 * injection.
 */
package com.intellij.spring.ide.code.actions.generate

import com.intellij.codeInsight.completion.impl.CamelHumpMatcher
import com.intellij.jam.model.common.CommonModelElement
import com.intellij.microservices.jvm.inject.InjectionConstructorHandler
import com.intellij.microservices.jvm.inject.InjectionDescriptor
import com.intellij.microservices.jvm.inject.InjectionGenerator
import com.intellij.microservices.jvm.inject.InjectionGeneratorContext
import com.intellij.microservices.jvm.inject.InjectionGeneratorHelper
import com.intellij.microservices.jvm.inject.InjectionType
import com.intellij.microservices.jvm.inject.getElementAtCaret
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.Ref
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.spring.CommonSpringModel
import com.intellij.spring.SpringPresentationProvider
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.core.analysis.services.autowire.SpringBeanPointerWrapper
import com.intellij.spring.ide.code.actions.generate.generators.LookupMethodInjectionGenerator
import com.intellij.spring.ide.code.actions.generate.generators.ObjectFactoryInjectionGenerator
import com.intellij.spring.ide.code.generate.getBeanDescriptor
import com.intellij.spring.java.SpringJavaClassInfo
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.spring.model.jam.testContexts.SpringTestContextUtil
import com.intellij.spring.model.scope.SpringBeanScope
import com.intellij.spring.model.utils.SPRING_CONSTRUCTOR_HANDLER
import com.intellij.spring.model.utils.SpringAutowireUtils
import com.intellij.spring.settings.SpringInjectionSettings
import com.intellij.util.Processor
import javax.swing.ListSelectionModel
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.getUastParentOfType

/**
 * Provides UI for selecting bean
 */
abstract class SpringBeanDependencyGeneratorHelper(elementPointer: SmartPsiElementPointer<PsiElement>,
                                                   name: String,
                                                   context: InjectionGeneratorContext,
                                                   protected val modelProvider: () -> CommonSpringModel?)
  : InjectionGeneratorHelper<SpringBeanPointerWrapper>(elementPointer, name, context) {

  override fun getBeanName(bean: SpringBeanPointerWrapper): @NlsSafe String {
    return bean.name
  }

  override fun getBeanIcon(bean: SpringBeanPointerWrapper) = bean.icon

  override fun getBeanLocation(bean: SpringBeanPointerWrapper): String? {
    return bean.location
  }

  override fun getBeanIdentifyingPsiElement(bean: SpringBeanPointerWrapper): PsiElement? {
    // When the bean's identifying element is a method, such as a factory method, that method is
    // the target; otherwise the bean class is used.
    val beanPsi = (bean.bean.springBean as CommonModelElement).identifyingPsiElement
    return beanPsi as? PsiMethod ?: bean.bean.beanClass
  }

  override fun getBeanType(bean: SpringBeanPointerWrapper) = bean.injectedBeanType

  protected open fun hasFieldInjection(uClass: UClass) = SpringAutowireUtils.getInstance().hasFieldInjection(uClass)

  protected open fun hasSetterInjection(uClass: UClass) = SpringAutowireUtils.getInstance().hasSetterInjection(uClass)

  override fun injectionGenerator(type: InjectionType): InjectionGenerator? =
    when (type) {
      InjectionType.LOOKUP_METHOD -> LookupMethodInjectionGenerator
      // Object-factory injection still needs a base style for the new member and falls back to
      // CONSTRUCTOR when the class yields none.
      InjectionType.OBJECT_FACTORY_METHOD -> ObjectFactoryInjectionGenerator(defaultClassInjectionType() ?: InjectionType.CONSTRUCTOR,
                                                                             getConstructorHandler())
      else -> super.injectionGenerator(type)
    }

  override fun findMatchingBeans(prefix: String) = findMatchingSpringBeans(prefix, modelProvider)

  /**
   * Returns null when either the Spring model or the target class is unavailable.
   */
  override fun getBeanDescriptor(bean: SpringBeanPointerWrapper, type: InjectionType): InjectionDescriptor? =
    modelProvider()?.let { model ->
      context.uClass?.let { uClass ->
        getBeanDescriptor(
          bean.bean, model, context.project, uClass,
          type, bean.name, bean.injectedBeanType
        )
      }
    }

  /**
   * Subclasses may override this handler, which is passed to the object-factory generator.
   */
  protected open fun getConstructorHandler(): InjectionConstructorHandler = SPRING_CONSTRUCTOR_HANDLER


  override fun askInjectionType(bean: SpringBeanPointerWrapper) {
    askBeanInjection(bean, DEFAULT_AUTOWIRING_TYPES, SpringBundle.message("popup.title.select.injection.type"))
  }

  override fun injectBean(bean: SpringBeanPointerWrapper, injectionType: InjectionType?) {
    val settings = SpringInjectionSettings.getInstance(context.project)
    // Prototype beans ignore the passed injection type: the saved prototype setting wins, and with
    // none saved the user is asked and nothing is injected until a popup item is chosen.
    if (bean.bean.springBean.springScope == SpringBeanScope.PROTOTYPE_SCOPE) {
      val prototypeInjectionTypeFromSettings = settings.getPrototypeBeanInjectionType()
      if (prototypeInjectionTypeFromSettings == null) {
        askBeanInjection(bean, prototypeInjectionTypes(), SpringBundle.message("popup.title.select.prototypeInjection.type"))
      }
      else {
        super.injectBean(bean, prototypeInjectionTypeFromSettings)
      }
    }
    else {
      super.injectBean(bean, injectionType)
    }
  }

  /**
   * Checks run in priority order. A caret inside a method annotated with Bean gives
   * CONFIGURATION_METHOD, a Kotlin test context class gives CONSTRUCTOR, and existing field
   * injection or a test context class gives FIELD. Existing setter injection gives SETTER, and a
   * detected constructor injection gives CONSTRUCTOR. The project default comes last. Without a
   * target class the result is null.
   */
  override fun getInjectionType(): InjectionType? {
    val uClass = context.uClass ?: return null
    return if (isConfigurationMethod(getElementAtCaret(context.editor)))
      InjectionType.CONFIGURATION_METHOD
    else if (isKotlinTestClass(uClass))
      InjectionType.CONSTRUCTOR
    else if (hasFieldInjection(uClass) || isTestContextConfigurationClass(uClass))
      InjectionType.FIELD
    else if (hasSetterInjection(uClass))
      InjectionType.SETTER
    else if (hasConstructorInjection(uClass))
      InjectionType.CONSTRUCTOR
    else
      SpringInjectionSettings.getInstance(context.project).getDefaultBeanInjectionType()
  }

  private fun hasConstructorInjection(uClass: UClass): Boolean {
    val model = SpringJavaClassInfo.getSpringJavaClassInfo(uClass.javaPsi)
    // True when any bean resolved for this class's info has a bean class other than this class
    // itself.
    return model.resolve().beans.any { it.beanClass != uClass.javaPsi }

  }
  private fun prototypeInjectionTypes(): List<InjectionType> {
    // Without a target class the list is the three default types plus the two prototype options,
    // five entries. For a Kotlin test class it is CONSTRUCTOR, OBJECT_FACTORY_METHOD and
    // LOOKUP_METHOD.
    val types = defaultClassInjectionType()?.let { listOf(it) } ?: DEFAULT_AUTOWIRING_TYPES
    return types + listOf(InjectionType.OBJECT_FACTORY_METHOD, InjectionType.LOOKUP_METHOD)
  }

  /**
   * Follows getInjectionType's order but without the configuration-method and
   * constructor-injection checks, so it depends only on the class and the settings.
   */
  private fun defaultClassInjectionType(): InjectionType? =
    context.uClass?.let { targetClass ->
      if (isKotlinTestClass(targetClass))
        InjectionType.CONSTRUCTOR
      else if (hasFieldInjection(targetClass) || isTestContextConfigurationClass(targetClass))
        InjectionType.FIELD
      else if (hasSetterInjection(targetClass))
        InjectionType.SETTER
      else
        SpringInjectionSettings.getInstance(context.project).getDefaultBeanInjectionType()
    }


  private fun isKotlinTestClass(uClass: UClass) =
    isTestContextConfigurationClass(uClass) && context.containingFile.language.id == "kotlin"

  private fun askBeanInjection(bean: SpringBeanPointerWrapper,
                               injectionTypes: List<InjectionType>,
                               dialogCaption: @NlsContexts.PopupTitle String) {
    JBPopupFactory.getInstance()
      .createPopupChooserBuilder(injectionTypes)
      .setRenderer(InjectTypeRenderer())
      .setSelectionMode(ListSelectionModel.SINGLE_SELECTION)
      .setTitle(dialogCaption)
      .setItemChosenCallback { injectionType ->
        invoke(bean, injectionType)
      }
      .createPopup()
      .showInBestPositionFor(context.editor)
  }

  private fun isConfigurationMethod(elementAtCaret: PsiElement?): Boolean {
    if (elementAtCaret == null) return false
    val project = elementAtCaret.project
    // With the setting off, beans are never injected into method signatures, even inside a
    // Bean-annotated method.
    if (!SpringInjectionSettings.getInstance(project).isInjectToBeanMethodSignature)
      return false
    val uMethod = elementAtCaret.getUastParentOfType<UMethod>(false) ?: return false
    // The search includes the caret element itself, so a caret directly on the method also counts.
    return uMethod.javaPsi.hasAnnotation("org.springframework.context.annotation.Bean")
  }

  private fun isTestContextConfigurationClass(uClass: UClass): Boolean {
    return SpringTestContextUtil.getInstance().isTestContextConfigurationClass(uClass.javaPsi)
  }
}

val DEFAULT_AUTOWIRING_TYPES: List<InjectionType> = listOf(
  InjectionType.CONSTRUCTOR,
  InjectionType.FIELD,
  InjectionType.SETTER
)

/**
 * An exact name match stops the model scan and is returned alone. Otherwise every camel-hump
 * prefix match is scored and returned best first. For example, prefix "uS" matches "userService"
 * by humps, but a bean named exactly "uS" would be the only result.
 */
fun findMatchingSpringBeans(prefix: String, modelProvider: () -> CommonSpringModel?): List<SpringBeanPointerWrapper> {
    val matcher = CamelHumpMatcher(prefix, true)
    val exactMatch = Ref.create<SpringBeanPointer<*>>()
    val candidates = HashMap<SpringBeanPointer<*>, Int>()

    val processor: Processor<SpringBeanPointer<*>> = object : Processor<SpringBeanPointer<*>> {
        override fun process(t: SpringBeanPointer<*>): Boolean {
            // Beans without a name can never match and are skipped without stopping the scan.
            val beanName = t.getName() ?: return true
            if (beanName == prefix) {
                exactMatch.set(t)
                // Returning false ends processAllBeans early, so beans after an exact match are
                // never scored.
                return false
            }

            if (matcher.prefixMatches(beanName)) {
                candidates[t] = matcher.matchingDegree(beanName)
            }
            return true
        }
    }

    // With no model there is nothing to search and the result is empty.
    val model = modelProvider() ?: return emptyList()
    model.processAllBeans(processor, true)

    val pointer: SpringBeanPointer<*>? = exactMatch.get()
    if (pointer != null) {
        val name = pointer.getName() ?: ""
        return listOf(SpringBeanPointerWrapper(pointer, name, SpringPresentationProvider.getSpringIcon(pointer)))
    }

    val result: MutableList<MutableMap.MutableEntry<SpringBeanPointer<*>, Int>> = ArrayList(candidates.entries)
    result.sortWith(Comparator { t1: MutableMap.MutableEntry<SpringBeanPointer<*>, Int>, t2: MutableMap.MutableEntry<SpringBeanPointer<*>, Int> ->
        compareCandidates(
            t1, t2
        )
    })

    return result.map {
        SpringBeanPointerWrapper(it.key, it.key.getName() ?: "",
                                 SpringPresentationProvider.getSpringIcon(it.key))
    }
}

// Higher matching degree first, ties ordered by bean name
private fun compareCandidates(
    t1: MutableMap.MutableEntry<SpringBeanPointer<*>, Int>,
    t2: MutableMap.MutableEntry<SpringBeanPointer<*>, Int>
): Int {
    // Subtracting t1 from t2 puts higher degrees first: degrees 5 and 8 give 3, so the entry
    // scored 8 sorts before the one scored 5.
    val matchingDegree = t2.value - t1.value
    if (matchingDegree == 0) {
        return StringUtil.compare(t1.key.getName(), t2.key.getName(), false)
    }

    return matchingDegree
}
