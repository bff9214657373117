/*
 * Imports a Spring facet from a map of external-system settings. canHandle accepts only the type
 * name "spring". process then creates one facet and adds a file set for each entry of "contexts",
 * with an optional parent dependency and one or more file paths turned into URLs. The facet is
 * returned as a one-element collection.
 */
package com.intellij.spring.ide.facet

import com.intellij.facet.FacetManager
import com.intellij.facet.FacetType
import com.intellij.openapi.externalSystem.service.project.settings.FacetConfigurationImporter
import com.intellij.openapi.module.Module
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.spring.facet.SpringFacet
import com.intellij.spring.facet.SpringFacetType
import com.intellij.spring.facet.SpringFileSet
import com.intellij.util.ObjectUtils
import com.intellij.util.SmartList

class SpringFacetConfigurationImporter : FacetConfigurationImporter<SpringFacet> {

  override fun canHandle(typeName: String): Boolean {
    return "spring" == typeName
  }

  override fun process(module: Module, name: String, cfg: MutableMap<String?, Any?>, facetManager: FacetManager): MutableCollection<SpringFacet> {
    val springFacet = facetManager.createFacet(FacetType.findInstance(SpringFacetType::class.java), name, null)!!
    // If "contexts" is missing or isn't a List, the facet is returned with no file sets.
    val filesets = cfg["contexts"] as? List<Map<String, Any?>>
    filesets?.forEach { fileset ->
      val id = fileset["name"] as? String ?: ""
      val springFileset: SpringFileSet = springFacet.addFileSet(id, id)
      ObjectUtils.consumeIfCast(fileset["parent"], String::class.java) {
        springFileset.data.addDependency(it)
      }
      fun addFileToFileSet(pathCandidate: String) {
        // Backslashes become forward slashes before the URL is built, so "C:\app\ctx.xml" ends up
        // as a file URL over "C:/app/ctx.xml".
        val systemIndependentName = FileUtil.toSystemIndependentName(pathCandidate)
        val path = VfsUtilCore.pathToUrl(systemIndependentName)
        springFileset.addFile(path)
      }
      // "file" may be a single string or an iterable; non-string elements are skipped, and any
      // other type adds no files.
      when (val files = fileset["file"]) {
        is Iterable<*> -> files.filterIsInstance<String>().forEach(::addFileToFileSet)
        is String -> addFileToFileSet(files)
      }
    }
    return SmartList(springFacet)
  }
}
