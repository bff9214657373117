/*
 * Quick fix that appends a `configureApiVersioning` override to the first configurer class the
 * searcher reports without one. The parameter type is taken from the servlet or the reactive stack
 * according to the class's supertypes. It edits the document text and commits it. Nothing happens
 * when the problem element has no module, or when no reported configurer lacks the method.
 */
package com.intellij.spring.mvc.apiversioning.highlighting.fix

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.util.InheritanceUtil
import com.intellij.spring.mvc.SpringMvcBundle
import com.intellij.spring.mvc.apiversioning.SpringProgrammaticVersioningConfigSearcher

/**
 * Configures API versioning in the module's first web configurer that has no `configureApiVersioning` yet: adds the
 * method, resolving the version from a request header.
 */
class SpringConfigureApiVersioningFix : LocalQuickFix {
  override fun getFamilyName(): String = SpringMvcBundle.message("mvc.inspection.api.versioning.configure")

  override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
    val module = ModuleUtilCore.findModuleForPsiElement(descriptor.psiElement ?: return) ?: return
    // A pair whose second element is null is a configurer that has no such method yet; its first
    // element is the class.
    val configurer = SpringProgrammaticVersioningConfigSearcher.getInstance(project).getConfigureApiVersioningMethods(module)
      .firstOrNull { it.second == null }?.first ?: return
    val file = configurer.containingFile ?: return
    val manager = PsiDocumentManager.getInstance(project)
    val document = manager.getDocument(file) ?: return
    // The class's text ends with its closing brace, so one less is the offset of that brace.
    val classEnd = configurer.textRange?.endOffset ?: return
    // For a WebFlux configurer only the package of the parameter type changes:
    // `...servlet.config.annotation.ApiVersionConfigurer` becomes
    // `...reactive.config.ApiVersionConfigurer`. The body stays the same.
    val reactive = InheritanceUtil.isInheritor(configurer, "org.springframework.web.reactive.config.WebFluxConfigurer")
    val text = if (reactive) METHOD_TEXT.replace("org.springframework.web.servlet.config.annotation.", "org.springframework.web.reactive.config.")
               else METHOD_TEXT
    // the method goes before the closing brace of the class
    document.insertString(classEnd - 1, text)
    manager.commitDocument(document)
  }

  companion object {
    /**
     * The leading line break separates the method from the previous member. The header name
     * matches the one SpringBootApiVersionInserterFixService sets for tests.
     */
    private val METHOD_TEXT = """

  @Override
  public void configureApiVersioning(org.springframework.web.servlet.config.annotation.ApiVersionConfigurer configurer) {
    configurer.useRequestHeader("API-Version");
  }
"""
  }
}
