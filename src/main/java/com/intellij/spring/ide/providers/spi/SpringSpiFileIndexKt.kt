/*
 * Queries the index registered under NAME and resolves its class names into PsiClass objects. Both
 * queries first narrow the caller's scope to the META-INF packages, then gather each file's class
 * list for a key. Each name is resolved in that file's own resolve scope. processSpiIndexValues
 * walks every key and passes (property, class) pairs to a processor until the processor returns
 * false. getSpiIndexClasses returns the resolved classes for one key.
 */
@file:JvmName("SpringSpiFileIndexKt")

package com.intellij.spring.ide.providers.spi

import com.intellij.lang.properties.IProperty
import com.intellij.lang.properties.psi.impl.PropertiesFileImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiManager
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.PackageScope
import com.intellij.util.CommonProcessors
import com.intellij.util.PairProcessor
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.ID

import java.util.Collections

internal val NAME : ID<String, List<String>> = ID.create("spring.spiFileIndex")

fun processSpiIndexValues(
  project: Project,
  scope: GlobalSearchScope,
  valueHint: String?,
  processor: PairProcessor<IProperty, PsiClass>,
): Boolean {
  // A null scope means the project has no META-INF package, so nothing can match, and the search
  // reports completion with true.
  val adjusted = adjustScope(project, scope) ?: return true
  val keys = CommonProcessors.CollectUniquesProcessor<String>()
  // All distinct keys are collected up front, and the values for each key are then looked up one
  // key at a time.
  FileBasedIndex.getInstance().processAllKeys(NAME, keys, adjusted, null)

  val psiManager = PsiManager.getInstance(project)
  val javaPsiFacade = JavaPsiFacade.getInstance(project)
  // Holds just the hinted name so that a matching file resolves only that class; when valueHint is
  // null this list is empty and unused.
  val valueHintValueList: List<String> = listOfNotNull(valueHint)

  for (key in keys.results) {
    val fileIfContent: MutableMap<VirtualFile, List<String>> = HashMap()

    // with a hint, only files listing the hinted class are kept, and only that class is resolved
    FileBasedIndex.getInstance().processValues(NAME, key, null, { virtualFile, value ->
      if (valueHint == null) {
        fileIfContent[virtualFile] = value
      } else if (value.contains(valueHint)) {
        fileIfContent[virtualFile] = valueHintValueList
      }
      // Returning true keeps the index walk going over every file that holds the key.
      true
    }, adjusted)

    for ((vf, values) in fileIfContent) {
      val file = psiManager.findFile(vf) as PropertiesFileImpl
      // Class names are resolved in the properties file's own resolve scope, so they resolve as
      // that file's module sees them.
      val resolveScope = file.resolveScope
      val property = file.findPropertyByKey(key)
      for (fqn in values) {
        // Names that resolve to no class are skipped without notice.
        val pc = javaPsiFacade.findClass(fqn, resolveScope) ?: continue
        // A false from the processor stops all remaining keys and files and is passed back to the
        // caller.
        if (!processor.process(property, pc)) return false
      }
    }
  }
  return true
}

fun getSpiIndexClasses(
  project: Project,
  scope: GlobalSearchScope,
  key: String,
): List<PsiClass> {
  // Returns an empty list when the project has no META-INF package.
  val adjusted = adjustScope(project, scope) ?: return emptyList()

  val fileIfContent: MutableMap<VirtualFile, List<String>> = HashMap()
  FileBasedIndex.getInstance().processValues(
    NAME, key, null, { vf, value -> fileIfContent[vf] = value; true }, adjusted)

  val psiManager = PsiManager.getInstance(project)
  val javaPsiFacade = JavaPsiFacade.getInstance(project)

  // Files whose PSI cannot be found and names that do not resolve add nothing. The result follows
  // HashMap iteration order, so it has no fixed order.
  return fileIfContent.entries.flatMap { (virtualFile, value) ->
    psiManager.findFile(virtualFile)?.resolveScope?.let { value.mapNotNull { fqn -> javaPsiFacade.findClass(fqn, it) } }
    ?: emptyList()
  }
}

// limits the scope to the META-INF and META-INF.spring packages
private fun adjustScope(project: Project, scope: GlobalSearchScope): GlobalSearchScope? {
  val pp = JavaPsiFacade.getInstance(project).findPackage("META-INF") ?: return null
  // With false, subpackages are left out, so only META-INF itself is covered; META-INF.spring is
  // added separately below.
  var packageScope = PackageScope.packageScope(pp, false)
  val springPackage = JavaPsiFacade.getInstance(project).findPackage("META-INF.spring")
  if (springPackage != null) packageScope = packageScope.union(PackageScope.packageScope(springPackage, false))
  // The intersection keeps the caller's own restriction on top of the package limit.
  return scope.intersectWith(packageScope)
}
