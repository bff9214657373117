/*
 * Supplies a module's application modules once the IDE can resolve Spring classes. It returns an
 * empty list at once if indexing is under way when called. Otherwise it polls until indexing ends
 * and Spring Boot auto-configuration is on the classpath, and then collects the model in a read
 * action.
 */
package com.intellij.spring.modulith.model

import com.intellij.openapi.application.readAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.DumbService
import com.intellij.spring.model.utils.SpringCommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

/**
 * Milliseconds to sleep between availability checks.
 */
private const val WAIT_TIMEOUT = 100L

internal class SpringModulithDesignTimeModelProvider : SpringModulithModelProvider {
  override suspend fun getModel(module: Module): List<ApplicationModule> {
    if (DumbService.isDumb(module.project)) return emptyList()
    return coroutineScope {
      // Collection starts only after this await returns. The wait has no upper bound, so it ends
      // when both conditions hold or the coroutine is cancelled.
      waitForSpringClassAvailability(module).await()
      readAction {
        SpringModulithModelCollector(module).collect()
      }
    }
  }

  // Polls until indexing is finished and Spring Boot auto-configuration is on the module classpath
  private fun CoroutineScope.waitForSpringClassAvailability(module: Module): Deferred<Unit> = async {
    while (
      !(readAction {
        !DumbService.isDumb(module.project) && SpringCommonUtils.findLibraryClass(module, "org.springframework.boot.autoconfigure.EnableAutoConfiguration") != null
      })
    ) {
      delay(WAIT_TIMEOUT)
    }
  }
}
