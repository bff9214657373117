/*
 * Computes, per module, the URL authorities and the application path prefixes, caching both until
 * the PSI modification count changes. Authorities are a module placeholder plus the two local host
 * names, combined with ports when any are found. Prefixes are gathered from every registered
 * application path provider.
 */
package com.intellij.spring.mvc.utils

import com.intellij.microservices.jvm.url.ApplicationPortProvider
import com.intellij.microservices.url.Authority
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker
import com.intellij.spring.mvc.config.SpringApplicationPathProvider
import kotlin.jvm.JvmField

object SpringMvcUrlUtils {

  @JvmField
  val APP_PATH_EP_NAME: ExtensionPointName<SpringApplicationPathProvider> = ExtensionPointName.create("com.intellij.spring.mvc.applicationPathProvider")
  private val SPRING_LOCALHOST = listOf("localhost", "127.0.0.1")

  @JvmStatic
  fun getAuthoritiesByModule(module: Module?): List<Authority> {
    if (module == null) return emptyList()
    // The cached list is recomputed after any PSI change, because it depends on
    // MODIFICATION_COUNT.
    return CachedValuesManager.getManager(module.project).getCachedValue(module) {
      val authorities = mutableListOf(SpringMvcAuthorityPlaceholder(name=module.name) as Authority)
      val ports = ApplicationPortProvider.getApplicationPorts(module)
      if (ports.isEmpty()) {
        SPRING_LOCALHOST.mapTo(authorities) { Authority.Exact(it) }
      }
      else {
        ports.flatMap { port ->
          SPRING_LOCALHOST.map { host -> "$host:$port" }
        }.mapTo(authorities) { Authority.Exact(it) }
      }
      val result = authorities.toList()
      CachedValueProvider.Result.create(result, PsiModificationTracker.MODIFICATION_COUNT)
    }
  }

  @JvmStatic
  fun getApplicationPaths(module: Module?): List<String> {
    if (module == null) return emptyList()
    return CachedValuesManager.getManager(module.project).getCachedValue(module) {
      val prefixes = mutableListOf<String>()
      // Provider results are appended in extension order, and duplicates are kept.
      APP_PATH_EP_NAME.extensionList.forEach { prefixProvider -> prefixes.addAll(prefixProvider.getApplicationPaths(module)) }
      val result = prefixes.toList()
      CachedValueProvider.Result.create(result, PsiModificationTracker.MODIFICATION_COUNT)
    }
  }
}
