/*
 * Lists the HTTP endpoints declared by a RouterFunction bean as children of that bean in the
 * logical structure view. isApplicable accepts beans whose type text starts with the servlet or
 * the reactive RouterFunction name. getElements repeats the reactive check to choose how routes
 * are parsed and collects every URL mapping through SpringMvcFunctionalUtil. It then pairs each
 * mapping's presentation with its navigation target and sorts the result by displayed text.
 */
package com.intellij.spring.mvc.functional.logical

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.ContainerElementsProvider
import com.intellij.microservices.endpoints.presentation.HttpMethodPresentation
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.model.logical.SpringBeanLogicalModel
import com.intellij.spring.mvc.functional.utils.SpringMvcFunctionalUtil
import com.intellij.spring.mvc.mapping.UrlMappingElement
import com.intellij.util.CommonProcessors

@Presentation(provider = SpringFunctionalEndpointsPresentationProvider::class)
class SpringFunctionalRouteEndpointsProvider : ContainerElementsProvider<SpringBeanLogicalModel, SpringFunctionalMappingPresentationLogicalMapping> {

  override fun isApplicable(parent: SpringBeanLogicalModel): Boolean {
    val beanClassFqName = parent.springBean.beanType?.canonicalText ?: return false
    // A prefix test rather than equality, so parameterised text such as
    // RouterFunction<ServerResponse> still matches.
    return "org.springframework.web.servlet.function.RouterFunction".let { fqName -> beanClassFqName.startsWith(fqName) } ||
           "org.springframework.web.reactive.function.server.RouterFunction".let { fqName -> beanClassFqName.startsWith(fqName) }
  }

  override fun getElements(parent: SpringBeanLogicalModel): List<SpringFunctionalMappingPresentationLogicalMapping> {
    val isReactive = parent.springBean.beanType?.canonicalText?.startsWith("org.springframework.web.reactive.function.server.RouterFunction") == true
    val processor = CommonProcessors.CollectProcessor<UrlMappingElement>()
    // Beans with no module yield no endpoints.
    val module = parent.springBean.module ?: return emptyList()
    SpringMvcFunctionalUtil.processRouterFunctionUrlMappings(parent.springBean, isReactive, module, processor)

    val mappings = mutableListOf<SpringFunctionalMappingPresentationLogicalMapping>()

    for (element in processor.results) {
      // Mappings without a path presentation are dropped, while a missing HTTP method becomes an
      // empty method list rather than a skipped entry.
      val pathPresentation = UrlMappingElement.getPathPresentation(element) ?: continue
      val method = element.getMethod()?.map { it.name } ?: emptyList()
      mappings += SpringFunctionalMappingPresentationLogicalMapping(
        HttpMethodPresentation(pathPresentation,
                               method,
                               null,
                               SpringApiIcons.RequestMapping,
                               null
        ),
        element.navigationTarget
      )
    }
    mappings.sortBy { it.presentation.presentableText }
    return mappings;
  }
}
