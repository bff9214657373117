/*
 * Builds, and caches per Spring facet, a map from each web facet of that facet's module to a
 * Spring MVC model. Each model covers the file sets supplied by every registered
 * SpringWebModelContributor. The cached map is invalidated by the contributors' own dependencies,
 * the PSI files of the collected file sets, the facet's settings tracker and the project's
 * outer-model trackers.
 */
package com.intellij.spring.web.mvc.model

import com.intellij.javaee.web.facet.WebFacet
import com.intellij.openapi.util.component1
import com.intellij.openapi.util.component2
import com.intellij.psi.PsiManager
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.spring.SpringModificationTrackersManager
import com.intellij.spring.facet.SpringFacet
import com.intellij.spring.facet.SpringFacetConfiguration
import com.intellij.spring.facet.SpringFileSet
import com.intellij.spring.web.config.SpringWebModelContributor
import com.intellij.util.SmartList
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.containers.SmartHashSet

fun getSpringMVCModelsMap(springFacet: SpringFacet): Map<WebFacet, SpringMVCModelImpl> =
  CachedValuesManager.getManager(springFacet.module.project).getCachedValue(springFacet) {
    val project = springFacet.module.project
    val deps = LinkedHashSet<Any>()
    val result = LinkedHashMap<WebFacet, SpringMVCModelImpl>()
    for (webFacet in WebFacet.getInstances(springFacet.module)) {
      val data = getSpringFileSetsWithDependencies(webFacet)
      // A null result means the web facet's module has no Spring facet. Such web facets get no
      // entry, so getModel returns null for them.
      if (data != null) {
        val fileSet = data.first
        deps.addAll(data.second)
        result[webFacet] = SpringMVCModelImpl(webFacet, ContainerUtil.unmodifiableOrEmptyList(fileSet))
      }
    }
    val settingsModificationTracker = (springFacet.configuration as SpringFacetConfiguration).settingsModificationTracker
    deps.add(settingsModificationTracker)
    deps.addAll(SpringModificationTrackersManager.getInstance(project).outerModelsDependencies)
    CachedValueProvider.Result.create<Map<WebFacet, SpringMVCModelImpl>>(
      ContainerUtil.unmodifiableOrEmptyMap(result),
      *deps.toTypedArray())
  }

private fun getSpringFileSetsWithDependencies(webFacet: WebFacet): Pair<MutableList<SpringFileSet>, Set<Any>>? {
  val springFacet = SpringFacet.getInstance(webFacet.module) ?: return null;
  val psiManager = PsiManager.getInstance(webFacet.module.project)
  val webFacetDependencies = SmartHashSet<Any>()
  val webFacetSpringFileSets = SmartList<SpringFileSet>()
  SpringWebModelContributor.EP_NAME.extensions.forEach { contributor ->
    val (fileSets, dependencies) = contributor.getFilesets(springFacet, webFacet)
    // Each contributed file set is also registered as autodetected in the Spring facet
    // configuration, a side effect that repeats on every cache rebuild.
    fileSets.forEach { fileSet -> (springFacet.configuration as SpringFacetConfiguration).registerAutodetectedFileSet(fileSet) }
    webFacetSpringFileSets.addAll(fileSets)
    webFacetDependencies.addAll(dependencies)
    // The PSI files behind every file set become dependencies, so edits to them invalidate the
    // cached map. Entries whose virtual file or PSI file cannot be found are skipped.
    webFacetDependencies.addAll(
      fileSets.asSequence().flatMap { it.files.asSequence() }
        .mapNotNull { it.file }
        .mapNotNull { psiManager.findFile(it) }
    )
  }
  return Pair(webFacetSpringFileSets, webFacetDependencies)
}
