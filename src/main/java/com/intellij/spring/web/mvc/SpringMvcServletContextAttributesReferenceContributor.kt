/*
 * Binds the shared attribute-holder reference contributor to javax.servlet.ServletContext, passing
 * the ServletContextAttribute constructor as the factory for named targets.
 */
package com.intellij.spring.web.mvc

import com.intellij.ide.presentation.Presentation

object SpringMvcServletContextAttributesReferenceContributor : ServletsAttributesHoldersReferenceContributor("javax.servlet.ServletContext", ::ServletContextAttribute) {

  @Presentation(typeName = "Servlet Context Attribute")
  internal class ServletContextAttribute(name: String) : CommonFakePsiVariablePomTarget.SimpleNamePomTarget(name)

}
