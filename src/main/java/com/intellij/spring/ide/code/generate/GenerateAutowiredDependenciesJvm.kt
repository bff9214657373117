/*
 * Generates injected Spring bean dependencies into a UAST class. generateAutowiredDependenciesFor
 * collects autowire candidates from the class's Spring model. It lets the user pick among them, or
 * in unit-test mode applies a filter installed by withBeansFilter. It then builds a generator
 * context from the editor currently showing the class's file. generateAutowiredDependencies
 * launches on the EDT in the project service's coroutine scope. For each chosen bean it computes a
 * descriptor under a smart read action and hands it to the generator, while getBeanDescriptor
 * decides the injected name, type and annotations.
 */
package com.intellij.spring.ide.code.generate

import com.intellij.lang.jvm.actions.AnnotationRequest
import com.intellij.lang.jvm.actions.annotationRequest
import com.intellij.lang.jvm.actions.stringAttribute
import com.intellij.microservices.jvm.inject.InjectionCommandContext
import com.intellij.microservices.jvm.inject.InjectionDescriptor
import com.intellij.microservices.jvm.inject.InjectionGeneratorContext
import com.intellij.microservices.jvm.inject.InjectionType
import com.intellij.microservices.jvm.inject.createGenerator
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.smartReadAction
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiNameHelper
import com.intellij.psi.PsiType
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.spring.CommonSpringModel
import com.intellij.spring.core.analysis.jvm.highlighting.autowire.SpringUastInjectionPointsAutowiringChecker
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.spring.model.SpringModelSearchParameters
import com.intellij.spring.model.jam.testContexts.SpringTestContextUtil
import com.intellij.spring.model.utils.SPRING_CONSTRUCTOR_HANDLER
import com.intellij.spring.model.utils.SpringModelSearchers
import com.intellij.spring.model.utils.SpringModelUtils
import com.intellij.util.SmartList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.annotations.TestOnly
import org.jetbrains.uast.UClass

/**
 * Set only through withBeansFilter; in unit-test mode generateAutowiredDependenciesFor
 * dereferences it with !!, so tests must run that call inside withBeansFilter.
 */
@TestOnly
private var beansFilter: ((Set<SpringBeanClassMember>) -> List<SpringBeanPointer<*>>)? = null

internal fun generateAutowiredDependenciesFor(uClass: UClass, type: InjectionType) {
  val psiClass = uClass.javaPsi
  val model = SpringModelUtils.getInstance().getPsiClassSpringModel(psiClass)
  val project = psiClass.project

  // beans declared in the same file as the target class are not offered
  val autowiredBeanCandidates = GenerateSpringBeanDependenciesUtil.getAutowiredBeanCandidates(model) { member ->
    member.containingFile != psiClass.containingFile
  }

  val dependencies = if (!ApplicationManager.getApplication().isUnitTestMode) {
    GenerateSpringBeanDependenciesUtil.chooseDependentBeans(autowiredBeanCandidates, project, true)
  }
  else {
    beansFilter!!(autowiredBeanCandidates)
  }
  // An empty selection returns before any editor lookup or coroutine launch.
  if (dependencies.isEmpty()) {
    return
  }

  // Nothing is generated when the class has no source file or its file is not shown in a selected
  // text editor.
  val context = getDependencyGeneratorContext(uClass) ?: return

  generateAutowiredDependencies(context, dependencies, model, type)
}

internal fun generateAutowiredDependencies(
  context: InjectionGeneratorContext,
  dependencies: List<SpringBeanPointer<*>>,
  model: CommonSpringModel,
  type: InjectionType,
) {
  // Generation is asynchronous: this function returns before any code is inserted.
  context.commandContext.coroutineScope.launch(Dispatchers.EDT) {
    val generator = createGenerator(type, SPRING_CONSTRUCTOR_HANDLER) ?: return@launch
    val targetUClass = context.uClass ?: return@launch
    if (!generator.prepare(context)) return@launch
    // Beans are handled in list order; a missing descriptor or a failed generate stops the loop,
    // but dependencies already inserted stay.
    for (candidateBean in dependencies) {
      val descriptor = smartReadAction(context.project) {
        getBeanDescriptor(candidateBean, model, context.project, targetUClass, type)
      } ?: return@launch
      if (!generator.generate(context, descriptor)) {
        return@launch
      }
    }
  }
}

/**
 * injectionName and implicitInjectedBeanType, when given, take precedence over the bean's own name
 * and its first effective type.
 */
internal fun getBeanDescriptor(
  candidateBean: SpringBeanPointer<*>,
  model: CommonSpringModel,
  project: Project,
  targetUClass: UClass,
  type: InjectionType,
  injectionName: String? = null,
  implicitInjectedBeanType: PsiType? = null,
): InjectionDescriptor? {
  // The class comes from the implicit type if it resolves, otherwise from the first effective bean
  // type that resolves to a class; with neither there is no descriptor.
  val candidateBeanClass = implicitInjectedBeanType?.let { PsiTypesUtil.getPsiClass(it) }
                           ?: candidateBean.effectiveBeanTypes.asSequence().mapNotNull { PsiTypesUtil.getPsiClass(it) }
                             .firstOrNull() ?: return null
  val qualifierName = SpringUastInjectionPointsAutowiringChecker.getQualifierName(candidateBean)
  val beanName = injectionName ?: candidateBean.name
  // A bean name that is not a valid identifier falls back to the decapitalized class name, e.g. a
  // bean "my-service" of class MyService is injected as "myService".
  val name = beanName?.takeIf { PsiNameHelper.getInstance(project).isIdentifier(it) }
             ?: candidateBeanClass.name?.let { StringUtil.decapitalize(it) }
             ?: return null

  val annotationRequests = SmartList<AnnotationRequest>()

  // Constructor injection gets no @Autowired, except in Kotlin test-context configuration classes.
  if (type != InjectionType.CONSTRUCTOR || isKotlinTestClass(targetUClass)) {
    annotationRequests.add(annotationRequest("org.springframework.beans.factory.annotation.Autowired"))
  }

  if (!qualifierName.isNullOrBlank()) {
    // The qualifier is added only when more than one bean matches the class or its inheritors and
    // the qualifier differs from the chosen name, e.g. two DataSource beans, qualifier "primary",
    // injected name "dataSource".
    val specifyQualifier = SpringModelSearchers.findBeans<SpringBeanPointer<*>>(model,
              SpringModelSearchParameters.byClass(candidateBeanClass).withInheritors().effectiveBeanTypes())
            .size > 1
    if (specifyQualifier && qualifierName != name) {
      val annotation = getQualifierAnnotation(candidateBean)
      annotationRequests.add(annotationRequest(annotation, stringAttribute("value", qualifierName)))
    }
  }

  // This local shadows the InjectionType parameter; without an implicit type, first() cannot fail
  // here because the class lookup above already returned null for an empty type list.
  val type = implicitInjectedBeanType ?: candidateBean.effectiveBeanTypes.first()
  return InjectionDescriptor(name, type, annotationRequests)
}

private fun isKotlinTestClass(targetUClass: UClass): Boolean =
  SpringTestContextUtil.getInstance().isTestContextConfigurationClass(targetUClass.javaPsi) &&
  targetUClass.sourcePsi?.language?.id == "kotlin"

private fun getQualifierAnnotation(candidateBean: SpringBeanPointer<*>): String {
  return when {
    isQualifierAnnotated(candidateBean, "javax.inject.Named") -> "javax.inject.Named"
    isQualifierAnnotated(candidateBean, "jakarta.inject.Named") -> "jakarta.inject.Named"
    else -> "org.springframework.beans.factory.annotation.Qualifier"
  }
}

private fun isQualifierAnnotated(candidateBean: SpringBeanPointer<*>, annotation: String): Boolean =
  candidateBean.springBean.springQualifiers.any { annotation == it.qualifierType?.qualifiedName }

private fun getDependencyGeneratorContext(uClass: UClass): InjectionGeneratorContext? {
  val project = uClass.javaPsi.project
  val containingFile = uClass.sourcePsi?.containingFile ?: return null
  val editor = (FileEditorManager.getInstance(project)
                 .getSelectedEditor(containingFile.virtualFile) as? TextEditor)?.editor ?: return null
  // Generation coroutines run in the project-level service's scope rather than the caller's.
  val commandContext = InjectionCommandContext(SpringAutowiredGeneratorService.getInstance(project).scope, Object(), null)
  return InjectionGeneratorContext(uClass, project, containingFile, editor, commandContext)
}

@TestOnly
internal fun withBeansFilter(filter: (Set<SpringBeanClassMember>) -> List<SpringBeanPointer<*>>, callback: () -> Unit) {
  val prevBeansFilter = beansFilter
  try {
    beansFilter = filter
    callback()
  }
  finally {
    beansFilter = prevBeansFilter
  }
}
