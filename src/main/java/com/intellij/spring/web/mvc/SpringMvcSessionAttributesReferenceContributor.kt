/*
 * Binds the shared attribute-holder reference contributor to javax.servlet.http.HttpSession,
 * passing the SessionAttribute constructor as the factory for named targets.
 */
package com.intellij.spring.web.mvc

import com.intellij.ide.presentation.Presentation

object SpringMvcSessionAttributesReferenceContributor : ServletsAttributesHoldersReferenceContributor("javax.servlet.http.HttpSession", ::SessionAttribute) {

  @Presentation(typeName = "Session Attribute")
  internal class SessionAttribute(name: String) : CommonFakePsiVariablePomTarget.SimpleNamePomTarget(name) {

  }

}
