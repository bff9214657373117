// Stand-in for the host IDE's injection generator helper: finds the beans that match a name, asks which one and how, and generates the injection.
package com.intellij.microservices.jvm.inject

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiType
import com.intellij.psi.SmartPsiElementPointer
import javax.swing.Icon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class InjectionGeneratorHelper<T : Any>(
  protected val elementPointer: SmartPsiElementPointer<PsiElement>,
  val name: String,
  val context: InjectionGeneratorContext,
) {
  abstract fun getBeanName(bean: T): String

  abstract fun getBeanIcon(bean: T): Icon?

  abstract fun getBeanLocation(bean: T): String?

  abstract fun getBeanIdentifyingPsiElement(bean: T): PsiElement?

  abstract fun getBeanType(bean: T): PsiType?

  /** What to generate for the bean with the given injection type; null when the bean cannot be injected so. */
  abstract fun getBeanDescriptor(bean: T, type: InjectionType): InjectionDescriptor?

  /** The beans whose names match the prefix, best first. */
  protected abstract fun findMatchingBeans(prefix: String): List<T>

  /** The injection type used without asking; null makes the helper ask. */
  protected open fun getInjectionType(): InjectionType? = null

  /** The name the element stands for; by default its text. */
  open fun getElementIdentifier(psiElement: PsiElement): String = psiElement.text

  open fun injectionGenerator(type: InjectionType): InjectionGenerator? = createGenerator(type)

  /** Asks how the bean is injected; without a framework's own question, constructor injection is used. */
  open fun askInjectionType(bean: T) {
    invoke(bean, InjectionType.CONSTRUCTOR)
  }

  open fun injectBean(bean: T, injectionType: InjectionType?) {
    if (injectionType == null) askInjectionType(bean) else invoke(bean, injectionType)
  }

  /** Generates the injection of the bean with the type, in the context's coroutine scope. */
  fun invoke(bean: T, injectionType: InjectionType) {
    context.commandContext.coroutineScope.launch {
      val generator = injectionGenerator(injectionType) ?: return@launch
      val descriptor = readAction { getBeanDescriptor(bean, injectionType) } ?: return@launch
      if (generator.prepare(context)) {
        generator.generate(context, descriptor)
      }
    }
  }

  /** Finds the beans for the element's name: one is injected at once, several are offered in a chooser. */
  suspend operator fun invoke() {
    val beans = readAction {
      val element = elementPointer.element ?: return@readAction null
      findMatchingBeans(getElementIdentifier(element))
    } ?: return
    if (beans.isEmpty()) return
    withContext(Dispatchers.EDT) {
      if (beans.size == 1) {
        injectBean(beans[0], getInjectionType())
      }
      else {
        JBPopupFactory.getInstance()
          .createPopupChooserBuilder(beans)
          .setItemChosenCallback { bean -> injectBean(bean, getInjectionType()) }
          .createPopup()
          .showInBestPositionFor(context.editor)
      }
    }
  }
}
