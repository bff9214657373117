@file:JvmName("SpringComponentContainers")

package com.intellij.spring.create

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.spring.core.analysis.services.SpringBundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.jetbrains.uast.UClass
import java.awt.Component
import javax.swing.DefaultListCellRenderer
import javax.swing.JList
import kotlin.coroutines.resume

/**
 * Creates the class of the request in a container: the registered providers that apply offer
 * their containers; a single one is used directly, several are offered to the user in a popup.
 * Answers the created class, or null when no container exists or nothing was created.
 */
suspend fun createClassInContainer(context: SpringComponentContainerProvider.Context): UClass? {
  val containers = mutableListOf<SpringComponentContainer>()
  for (provider in SpringComponentContainerProvider.EP_NAME.extensionList) {
    if (readAction { provider.isApplicable(context) }) {
      containers.addAll(provider.getContainers(context))
    }
  }
  if (containers.isEmpty()) return null

  val container = if (containers.size == 1 || ApplicationManager.getApplication().isUnitTestMode) {
    containers.first()
  }
  else {
    withContext(Dispatchers.EDT) { chooseContainer(context, containers) }
  }
  return container.createClass(context)
}

private suspend fun chooseContainer(context: SpringComponentContainerProvider.Context,
                                    containers: List<SpringComponentContainer>): SpringComponentContainer =
  suspendCancellableCoroutine { continuation ->
    JBPopupFactory.getInstance().createPopupChooserBuilder(containers)
      .setTitle(SpringBundle.message("spring.component.container.choose.title", context.beanClassName))
      .setRenderer(ContainerRenderer())
      .setItemChosenCallback { continuation.resume(it) }
      .setCancelCallback { continuation.cancel(); true }
      .createPopup()
      .showInBestPositionFor(context.editor)
  }

/**
 * Shows a container by its presentation: its text, its container text in parentheses, its icon.
 */
private class ContainerRenderer : DefaultListCellRenderer() {
  override fun getListCellRendererComponent(list: JList<*>?, value: Any?, index: Int,
                                            isSelected: Boolean, cellHasFocus: Boolean): Component {
    val component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus)
    if (value is SpringComponentContainer) {
      val presentation = value.presentation
      val containerText = presentation.containerText
      text = if (containerText.isNullOrEmpty()) presentation.presentableText
             else presentation.presentableText + " (" + containerText + ")"
      icon = presentation.icon
    }
    return component
  }
}
