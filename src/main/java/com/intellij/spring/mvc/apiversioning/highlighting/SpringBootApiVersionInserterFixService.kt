/*
 * Inserts, at the editor's caret, a nested `@TestConfiguration` class whose bean of the given
 * customizer type makes requests carry the version in a header. The document is then committed so
 * the PSI sees the new class. The element only leads to its file's document. Nothing is inserted
 * when the element has no file or the file has no document.
 */
package com.intellij.spring.mvc.apiversioning.highlighting

import com.intellij.openapi.components.Service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement

/**
 * Configures how tests send the API version (Spring Boot's `ApiVersionInserter`): declares, in the test at the caret,
 * a bean of the customizer class that sets the inserter up.
 */
@Service(Service.Level.PROJECT)
class SpringBootApiVersionInserterFixService(private val project: Project) {
  fun configureApiVersionInserter(element: PsiElement, editor: Editor, customizerFqn: String) {
    val file = element.containingFile ?: return
    val manager = PsiDocumentManager.getInstance(project)
    val document = manager.getDocument(file) ?: return
    val offset = editor.caretModel.offset
    // The Java text uses fully qualified names so no import is needed. The header name is the same
    // one SpringConfigureApiVersioningFix writes for the server side.
    document.insertString(offset, "@org.springframework.boot.test.context.TestConfiguration\n" +
                                  "static class ApiVersionConfiguration {\n" +
                                  "  @org.springframework.context.annotation.Bean\n" +
                                  "  $customizerFqn apiVersionInserterCustomizer() {\n" +
                                  "    return builder -> builder.apiVersionInserter(" +
                                  "org.springframework.web.client.ApiVersionInserter.useHeader(\"API-Version\"));\n" +
                                  "  }\n" +
                                  "}\n")
    // Commits the edit so later PSI reads reflect the inserted class.
    manager.commitDocument(document)
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): SpringBootApiVersionInserterFixService =
      project.getService(SpringBootApiVersionInserterFixService::class.java)
  }
}
