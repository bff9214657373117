/*
 * Turns Spring beans view settings changes into an item-refresh event on the project's message bus
 * for beans view subscribers.
 */
package com.intellij.spring.ide.ux.toolWindow.beans

import com.intellij.microservices.jvm.beans.BeansViewListener
import com.intellij.openapi.project.Project
import com.intellij.spring.ide.ux.toolWindow.SpringBeansViewSettings

class SpringBeansViewSettingsListener : SpringBeansViewSettings.Listener {
  override fun settingsChanged(project: Project, changeType: SpringBeansViewSettings.ChangeType) {
    // Only the UPDATE_LIST change type triggers a refresh; every other change type is ignored.
    if (changeType == SpringBeansViewSettings.ChangeType.UPDATE_LIST) {
      // syncPublisher calls every subscriber synchronously, before settingsChanged returns.
      project.messageBus.syncPublisher(BeansViewListener.TOPIC)
        .beansChanged(BeansViewListener.ChangeEvent(project, BeansViewListener.ChangeType.ITEMS))
    }
  }
}
