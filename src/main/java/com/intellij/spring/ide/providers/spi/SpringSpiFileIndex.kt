/*
 * Registers a content-based file index over spring factories files, parsed as properties files.
 * Each property key maps to the list of class names in its value, and the index stores these lists
 * as string lists. Any file whose PSI is not a properties file yields no entries.
 */
package com.intellij.spring.ide.providers.spi

import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.openapi.util.text.DelimitedListProcessor
import com.intellij.util.indexing.DataIndexer
import com.intellij.util.indexing.DefaultFileTypeSpecificInputFilter
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileBasedIndexExtension
import com.intellij.util.indexing.FileContent
import com.intellij.util.indexing.ID
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.EnumeratorStringDescriptor
import com.intellij.util.io.KeyDescriptor
import com.intellij.util.io.externalizer.StringCollectionExternalizer

internal class SpringSpiFileIndex : FileBasedIndexExtension<String, List<String>>() {

  override fun getName(): ID<String, List<String>> = NAME

  override fun getKeyDescriptor(): KeyDescriptor<String> {
    return EnumeratorStringDescriptor.INSTANCE
  }

  override fun getIndexer(): DataIndexer<String, List<String>, FileContent> {
    return DataIndexer<String, List<String>, FileContent> { inputData ->
      val file: PropertiesFile = inputData.psiFile as? PropertiesFile ?: return@DataIndexer emptyMap()
      val result: MutableMap<String, List<String>> = HashMap()

      for (property in file.getProperties()) {
        // Properties with no key or no value are skipped and add nothing to the map.
        val key: String = property.key ?: continue
        val value: String = property.value ?: continue
        val classes: MutableList<String> = ArrayList()
        // nested class names are stored with '.' instead of '$'
        object : DelimitedListProcessor(",\\ ") {
          override fun processToken(tokenStart: Int, tokenEnd: Int, delimiter: Boolean) {
            classes.add(value.substring(tokenStart, tokenEnd).replace('$', '.'))
          }
        }.processText(value)
        // If the same key appears twice in one file, the later property's list replaces the
        // earlier one.
        result.put(key, classes)
      }
      result
    }
  }

  override fun getValueExternalizer(): DataExternalizer<List<String>> {
    return StringCollectionExternalizer.STRING_LIST_EXTERNALIZER
  }

  override fun getVersion(): Int {
    // Stored data built with another version number is discarded and rebuilt, so this number must
    // change whenever the indexer's output changes.
    return 3
  }

  override fun getInputFilter(): FileBasedIndex.InputFilter {
    // Restricts indexing to files of the spring factories file type; no other file is fed to the
    // indexer.
    return DefaultFileTypeSpecificInputFilter(SpringFactoriesFileType.FILE_TYPE)
  }

  override fun dependsOnFileContent(): Boolean {
    return true
  }
}
