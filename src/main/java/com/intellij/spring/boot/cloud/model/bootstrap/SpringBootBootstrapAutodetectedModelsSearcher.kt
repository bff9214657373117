/*
 * Builds extra Spring models for a module from the bootstrap configuration classes registered
 * through the Spring SPI under the BootstrapConfiguration key. It creates local annotation models
 * for those classes under the module's active profiles. Nothing is returned unless both the Spring
 * Boot and Spring Cloud Commons libraries are present.
 */
package com.intellij.spring.boot.cloud.model.bootstrap

import com.intellij.openapi.module.Module
import com.intellij.spring.CommonSpringModel
import com.intellij.spring.SpringAutodetectedModelsSearcher
import com.intellij.spring.boot.cloud.library.SpringCloudLibraryUtil
import com.intellij.spring.boot.library.SpringBootLibraryUtil
import com.intellij.spring.contexts.model.SpringLocalModelUtils
import com.intellij.spring.profiles.SpringProfilesService
import com.intellij.spring.spi.SpringSpiManager

class SpringBootBootstrapAutodetectedModelsSearcher : SpringAutodetectedModelsSearcher {
  override fun getAutodetectedModels(module: Module): Set<CommonSpringModel> {
    // If either library is missing, there are no bootstrap models, so the SPI lookup is skipped
    // entirely.
    if (!SpringBootLibraryUtil.hasSpringBootLibrary(module) || !SpringCloudLibraryUtil.hasSpringCloudCommons(module)) return emptySet()
    val configs = SpringSpiManager.getInstance(module).getClassesListValue(false, "org.springframework.cloud.bootstrap.BootstrapConfiguration")
    val configsSet = configs.toHashSet()
    return SpringLocalModelUtils.getLocalAnnotationModels(module, configsSet, SpringProfilesService.getInstance(module.project).getActiveProfiles(module))
  }
}
