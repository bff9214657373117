/*
 * Runs a project-wide check and reports the result as a single notification. First, each module
 * with a Spring facet is checked for a dependency cycle among its file sets. Then one message is
 * added for each module that has unmapped configuration files. All messages are joined line by
 * line into a warning; with no messages, a fixed information text is shown instead.
 */
package com.intellij.spring.ide.facet.validation

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.notification.Notifications
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.facet.SpringFacet

/**
 * The group id shared by both the warning and the information notification.
 */
private val NOTIFICATION_ID = "Spring Configuration Check"

/**
 * Checks the Spring configuration of a project: file sets that depend on each other in a cycle,
 * and XML configuration files no file set includes. The findings (or that there are none) are
 * shown as a notification.
 */
class SpringConfigurationCheckService(private val project: Project) {
  companion object {
    /**
     * Lets Java callers get the project-level service without going through the companion.
     */
    @JvmStatic
    fun getInstance(project: Project): SpringConfigurationCheckService =
      project.getService(SpringConfigurationCheckService::class.java)
  }

  fun checkConfigurations() {
    val problems = ArrayList<String>()
    for (module in ModuleManager.getInstance(project).modules) {
      val facet = SpringFacet.getInstance(module) ?: continue
      val checker = SpringFileSetCycleChecker(facet.fileSets)
      if (checker.hasCycles()) {
        // Only one cycle is reported per module: the two file sets of circularDependency, named by
        // key and value.
        val cycle = checker.circularDependency
        problems.add(SpringBundle.message("spring.configuration.check.cycle", module.name, cycle.key.name, cycle.value.name))
      }
    }
    // The collector returns only modules that have unmapped files. Each module's file names are
    // joined with the default ", " separator.
    for ((module, files) in SpringUnmappedConfigurationFilesCollector(project).collect()) {
      problems.add(SpringBundle.message("spring.configuration.check.unmapped", module.name, files.joinToString { it.name }))
    }

    val notification = if (problems.isEmpty()) {
      Notification(NOTIFICATION_ID, SpringBundle.message("spring.configuration.check.title"),
                   SpringBundle.message("spring.configuration.check.ok"), NotificationType.INFORMATION)
    }
    else {
      Notification(NOTIFICATION_ID, SpringBundle.message("spring.configuration.check.title"),
                   problems.joinToString("\n"), NotificationType.WARNING)
    }
    // Posts to the notification bus for this project.
    Notifications.Bus.notify(notification, project)
  }
}
