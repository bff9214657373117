/*
 * Finds references to a class or package in files of the Spring Boot imports file type. It
 * collects the element's names, narrows the scope through SpringBootImportsFileIndex, then passes
 * each matching reference in those indexed files to the consumer.
 */
package com.intellij.spring.boot.spi

import com.intellij.openapi.application.QueryExecutorBase
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiPackage
import com.intellij.psi.PsiReference
import com.intellij.psi.search.FileTypeIndex
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.ReferencesSearch
import com.intellij.psi.util.ClassUtil
import com.intellij.util.Processor
import com.intellij.util.SmartList

/**
 * The true argument makes the base class run processQuery inside a read action.
 */
internal class SpringBootImportsReferencesSearcher
  : QueryExecutorBase<PsiReference, ReferencesSearch.SearchParameters>(true) {

  override fun processQuery(
    p: ReferencesSearch.SearchParameters,
    consumer: Processor<in PsiReference>,
  ) {
    val element = p.elementToSearch
    if (!element.isValid) return
    val scope = p.effectiveSearchScope as? GlobalSearchScope ?: return

    val names: MutableList<String> = SmartList()
    if (element is PsiClass) {
      names.add(element.qualifiedName ?: return)
      val jvmName = ClassUtil.getJVMClassName(element) ?: return
      // For a nested class the JVM name uses a dollar sign, e.g. a.Outer.Inner versus
      // a.Outer$Inner, so both spellings are searched.
      if (jvmName != names[0]) {
        names.add(jvmName)
      }
    } else if(element is PsiPackage){
      names.add(element.qualifiedName)
    }
    if(names.isEmpty()){
      return
    }

    val project: Project = element.project
    val newScope = SpringBootImportsFileIndex.adjustScope(project, scope) ?: return

    FileTypeIndex.processFiles(SpringBootImportsFileType.FILE_TYPE, { virtualFile ->
      names.forEach { name ->
        if (virtualFile.name.startsWith(name)) {
          val file = element.manager.findFile(virtualFile) ?: return@processFiles true
          for (reference in file.references) {
            if (reference.canonicalText == name) {
              // Returning false from the index callback stops processing further files.
              if (!consumer.process(reference)) return@processFiles false
            }
          }
        }
      }
      true
    }, newScope)
  }
}
