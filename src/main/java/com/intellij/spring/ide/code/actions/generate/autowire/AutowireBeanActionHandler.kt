/*
 * Lets the user pick a Spring bean from a popup and inject it into the class around the caret.
 * invoke finds the enclosing UAST class and builds a bean tree model, loader and structure. It
 * then launches a coroutine on the project service scope that loads the model under background
 * progress and shows a chooser popup on the EDT. Picking a bean calls handleBeanAutowire, which
 * rebuilds the injection context from smart pointers and launches a generator helper limited to
 * that one bean.
 */
package com.intellij.spring.ide.code.actions.generate.autowire

import com.intellij.codeInsight.CodeInsightActionHandler
import com.intellij.microservices.jvm.inject.InjectionCommandContext
import com.intellij.microservices.jvm.inject.InjectionGeneratorContext
import com.intellij.microservices.jvm.inject.InjectionGeneratorHelper
import com.intellij.microservices.jvm.inject.getElementAtCaret
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.WriteIntentReadAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.createSmartPointer
import com.intellij.psi.util.PsiUtilBase
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.core.analysis.services.autowire.SpringBeanPointerWrapper
import com.intellij.spring.ide.code.actions.generate.SpringBeanDependencyGeneratorHelper
import com.intellij.spring.ide.code.generate.SpringAutowiredGeneratorService
import com.intellij.spring.model.utils.SpringModelUtils
import com.intellij.uast.UastSmartPointer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.getUastParentOfType

class AutowireBeanActionHandler : CodeInsightActionHandler {
  /**
   * Returning false keeps invoke out of a write action; bean loading runs in the background, and
   * edits happen later through the generator helper.
   */
  override fun startInWriteAction(): Boolean = false

  override fun invoke(project: Project, editor: Editor, psiFile: PsiFile) {
    val elementAtCaret = psiFile.findElementAt(editor.caretModel.offset)
    // If the caret is not inside a class, or no element is found at the caret, the action does
    // nothing.
    val containingUClass = UastUtils.findContaining(elementAtCaret, UClass::class.java) ?: return
    // Smart pointers are used because the bean is picked later, after the PSI may have been
    // reparsed; the class and file are resolved again when the bean is selected.
    val containingUClassPointer = UastSmartPointer(containingUClass, UClass::class.java)
    val containingPsiFilePointer = psiFile.createSmartPointer()

    val beanTreeModel = BeanTreeModel(project, containingUClassPointer, elementAtCaret?.createSmartPointer(), project.coroutineScope)
    val modelSettings = BeanStructureLoaderSettings(false, false, false, false, false, false, true)
    val modelLoader = SpringBeanModelLoader(beanTreeModel, modelSettings)
    val treeStructureSettings = BeanStructureViewSettings()
    val beanTreeStructure = BeanTreeStructure(project, beanTreeModel, treeStructureSettings)

    project.coroutineScope.launch {

      withBackgroundProgress(project, SpringBundle.message("AutowireBeanGenerateAction.search.beans.progress.title")) {
        // Joining the load job keeps the progress indicator up until loading ends, so the popup
        // opens only on a fully loaded model.
        val job = beanTreeStructure.loadModel(modelLoader)
        job.join()
      }

      // Creating and showing the popup must run on the EDT.
      withContext(Dispatchers.EDT) {
        val beansPopup = SpringBeanChoosePopup(beanTreeModel, modelLoader, beanTreeStructure,
                                               SpringBundle.message("AutowireBeanGenerateAction.popup.beans.title")) { selectedBean ->
          WriteIntentReadAction.run {
            handleBeanAutowire(containingUClassPointer, editor, containingPsiFilePointer, selectedBean)
          }
        }
        beansPopup.showInBestPositionFor(editor)
      }
    }
  }

  internal fun handleBeanAutowire(
    containingUClassPointer: UastSmartPointer<UClass>,
    editor: Editor,
    psiFilePointer: SmartPsiElementPointer<PsiFile>,
    selectedBean: SpringBeanPointerTreeWrapper,
  ) {
    // If the file or class no longer resolves, the selection is dropped without any message.
    val generatorContext = prepareGenerationContext(containingUClassPointer, psiFilePointer, editor) ?: return
    val beanToAutowireWrapper = selectedBean.beanWrapper
    val beanToAutowireName = beanToAutowireWrapper.name
    val generatorHelper = prepareInjectionHelper(generatorContext, beanToAutowireWrapper, beanToAutowireName, containingUClassPointer) ?: return
    // Generation runs asynchronously on the command context's scope, which is the same service
    // scope used by invoke.
    generatorContext.commandContext.coroutineScope.launch {
      generatorHelper()
    }
  }

  private fun prepareInjectionHelper(generatorContext: InjectionGeneratorContext,
                                     beanToAutowireWrapper: SpringBeanPointerWrapper,
                                     beanToAutowireName: String,
                                     containingPsiClassPointer: UastSmartPointer<UClass>,
  ): InjectionGeneratorHelper<*>? {
    val containingPsiClass = containingPsiClassPointer.element ?: return null
    // The anchor is the element at the caret when the bean is chosen, not when the action was
    // invoked.
    val anchor = PsiUtilBase.getElementAtCaret(generatorContext.editor) ?: return null
    // The Spring model is built only if the helper actually calls the supplier lambda.
    val springModel by lazy { SpringModelUtils.getInstance().getPsiClassSpringModel(containingPsiClass.javaPsi) }
    val pointer = anchor.createSmartPointer()
    return object : SpringBeanDependencyGeneratorHelper(pointer, beanToAutowireName, generatorContext,
                                                        { springModel }) {

      // Both overrides tie the helper to the chosen bean: any element gets the selected bean's
      // name, and every prefix matches only that one wrapper.
      override fun getElementIdentifier(psiElement: PsiElement): String = beanToAutowireName

      override fun findMatchingBeans(prefix: String): List<SpringBeanPointerWrapper> = listOf(beanToAutowireWrapper)
    }
  }


  private fun prepareGenerationContext(
    containingUClassPointer: UastSmartPointer<UClass>,
    psiFilePointer: SmartPsiElementPointer<PsiFile>,
    editor: Editor,
  ): InjectionGeneratorContext? {
    val psiFile = psiFilePointer.element ?: return null
    val project = psiFile.project
    val containingUClass = containingUClassPointer.element ?: return null
    val commandContext = InjectionCommandContext(project.coroutineScope, Object(), null)
    val uMethod = getElementAtCaret(editor).getUastParentOfType<UMethod>()
    // A name is inserted only when the caret is in an instance method that is not a constructor.
    // For example, a caret in a static method, a constructor or a field initializer gives false.
    val isInsertName = uMethod != null && !uMethod.isConstructor && !uMethod.isStatic
    return InjectionGeneratorContext(containingUClass, project, psiFile, editor, commandContext, isInsertName)
  }
}

/**
 * Every coroutine launched here shares the scope of the project's SpringAutowiredGeneratorService,
 * so the service controls how long they live.
 */
private val Project.coroutineScope: CoroutineScope
  get() = SpringAutowiredGeneratorService.getInstance(this).scope
