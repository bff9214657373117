/*
 * Finds references to a class or package inside Spring Boot imports files that sit directly in the
 * META-INF.spring package. The searched element becomes one or two candidate names, and the scope
 * is narrowed to that package. Each imports file whose name starts with a candidate is then
 * scanned for references whose canonical text equals that name. Matches go to the consumer until
 * it asks to stop.
 */
package com.intellij.spring.boot.spi

import com.intellij.openapi.application.QueryExecutorBase
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiPackage
import com.intellij.psi.PsiReference
import com.intellij.psi.search.FileTypeIndex
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.PackageScope
import com.intellij.psi.search.searches.ReferencesSearch
import com.intellij.psi.util.ClassUtil
import com.intellij.util.Processor
import com.intellij.util.SmartList

class SpringBootImportsReferencesSearcher : QueryExecutorBase<PsiReference, ReferencesSearch.SearchParameters>(true) {

  override fun processQuery(p: ReferencesSearch.SearchParameters, consumer: Processor<in PsiReference>) {
    val element = p.elementToSearch
    if (!element.isValid) return
    val scope = p.effectiveSearchScope

    if (scope !is GlobalSearchScope) return
    var names = SmartList<String>()
    if (element is PsiClass) {
      names.add(element.qualifiedName ?: return)
      val jvmName = ClassUtil.getJVMClassName(element) ?: return
      // For a nested class, the JVM name Outer$Inner differs from Outer.Inner, so both forms are
      // searched.
      if (jvmName != names[0]) names.add(jvmName)
    }
    else if (element is PsiPackage) {
      names.add(element.qualifiedName)
    }

    // Elements that are neither classes nor packages give no names and are not searched.
    if (names.isEmpty()) return
    var newScope = JavaPsiFacade.getInstance(element.project).findPackage("META-INF.spring")?.let {
      // The false argument leaves out subpackages. With no META-INF.spring package, no file can
      // match and the search ends.
      scope.intersectWith(PackageScope.packageScope(it, false))
    } ?: return;

    FileTypeIndex.processFiles(SpringBootImportsFileType.INSTANCE, { file ->
      for (name in names) {
        if (file.name.startsWith(name, false)) {
          (element.manager.findFile(file) ?: return@processFiles true).references.forEach {
            if (it.canonicalText == name) {
              // A false result from the consumer stops the whole file walk.
              if (!consumer.process(it)) return@processFiles false
            }
          }
        }
      }
      true
    }, newScope)
  }

}
