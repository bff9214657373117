/*
 * Wraps each document that ApplicationPropertiesUtil splits out of a properties file for the
 * module, tagging it with its position.
 */
package com.intellij.spring.boot.application.properties

import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiFile
import com.intellij.spring.boot.model.SpringBootPropertiesDocument
import com.intellij.spring.boot.model.SpringBootPropertiesFileUtil

class SpringBootPropertiesFileUtilImpl : SpringBootPropertiesFileUtil {

  override fun getDocuments(psiFile: PsiFile, module: Module): List<SpringBootPropertiesDocument> {
    // Any file that is not a properties file yields an empty list rather than an error.
    val propertiesFile = psiFile as? PropertiesFile ?: return emptyList()
    // The index is the document's position in the split, so the first document gets 0 and the
    // second gets 1.
    return ApplicationPropertiesUtil.getDocuments(propertiesFile, module).mapIndexed { index, document ->
      SpringBootPropertiesDocument(document, index)
    }
  }
}
