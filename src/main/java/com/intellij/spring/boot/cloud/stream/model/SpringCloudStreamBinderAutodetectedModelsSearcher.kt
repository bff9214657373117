/*
 * Collects Spring models for Spring Cloud Stream binder configurations. It does this only when
 * Spring Boot and Spring Cloud Stream are present and at least one EnableBinding annotation in the
 * module's runtime scope has a non-empty value. Each binder's configuration classes become their
 * own local annotation models under the module's active profiles, and all of them are merged into
 * one set.
 */
package com.intellij.spring.boot.cloud.stream.model

import com.intellij.jam.JamService
import com.intellij.openapi.module.Module
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.spring.CommonSpringModel
import com.intellij.spring.SpringAutodetectedModelsSearcher
import com.intellij.spring.boot.cloud.stream.library.SpringCloudStreamLibraryUtil
import com.intellij.spring.boot.cloud.stream.model.jam.EnableBinding
import com.intellij.spring.boot.cloud.stream.spi.SpringCloudStreamSpiManager
import com.intellij.spring.boot.library.SpringBootLibraryUtil
import com.intellij.spring.contexts.model.SpringLocalModelUtils
import com.intellij.spring.profiles.SpringProfilesService

class SpringCloudStreamBinderAutodetectedModelsSearcher : SpringAutodetectedModelsSearcher {
    override fun getAutodetectedModels(module: Module): Set<CommonSpringModel> {
        if (!SpringBootLibraryUtil.hasSpringBootLibrary(module) || !SpringCloudStreamLibraryUtil.hasSpringCloudStream(module)) return emptySet()
        val scope = GlobalSearchScope.moduleRuntimeScope(module, false)
        val enableBindingAnnotations = JamService.getJamService(module.project).getJamClassElements(EnableBinding.CLASS_META, "org.springframework.cloud.stream.annotation.EnableBinding", scope)
        // This also returns empty when no EnableBinding annotations are found, because all over an
        // empty list is true.
        if (enableBindingAnnotations.all { it.getValue().isEmpty() }) return emptySet()
        val binderConfigurations = SpringCloudStreamSpiManager.getInstance().getBinders(module, false)
        val models = HashSet<CommonSpringModel>()

        // Only the configuration collections are used here, and duplicate models across binders
        // collapse in the HashSet.
        for (springConfigs in binderConfigurations.values) {
            val configFiles = HashSet(springConfigs)
            models.addAll(SpringLocalModelUtils.getLocalAnnotationModels(module, configFiles, SpringProfilesService.getInstance(module.project).getActiveProfiles(module)))
        }
        return models
    }
}
