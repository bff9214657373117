/*
 * Finds the Spring MVC model for a PSI element or a web facet. The element's module must have a
 * Spring facet and a web facet, and the module must carry the Spring MVC library; only then is the
 * cached per-web-facet model map consulted.
 */
package com.intellij.spring.web.mvc.model

import com.intellij.javaee.web.WebUtil
import com.intellij.javaee.web.facet.WebFacet
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiElement
import com.intellij.spring.facet.SpringFacet
import com.intellij.spring.web.mvc.SpringMvcLibraryUtil

class SpringMVCModelServiceImpl : SpringMVCModelService() {
  override fun getModel(element: PsiElement): SpringMVCModel? {
    val module = ModuleUtilCore.findModuleForPsiElement(element) ?: return null
    val springFacet = SpringFacet.getInstance(module) ?: return null;
    val webFacet = WebUtil.getWebFacet(element) ?: return null
    return getModel(webFacet, springFacet)
  }

  override fun getModel(facet: WebFacet, springFacet: SpringFacet): SpringMVCModel? {
    if (!SpringMvcLibraryUtil.hasSpringMvcLibrary(facet.module)) return null
    return getSpringMVCModelsMap(springFacet)[facet]
  }

  override fun prepareForNextTest(webFacet: WebFacet) {
    // Clearing this user data drops the module's cached request mappings, so the next test
    // rebuilds them.
    webFacet.module.putUserData(SpringMVCRequestMappingsCollector.REQUEST_MAPPINGS_CACHE, null)
  }
}
