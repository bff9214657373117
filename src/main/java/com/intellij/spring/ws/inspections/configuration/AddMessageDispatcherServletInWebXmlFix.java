package com.intellij.spring.ws.inspections.configuration;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.javaee.model.xml.web.WebApp;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.intellij.spring.ws.SpringWebServicesBundle;
import com.intellij.spring.ws.inspections.SpringWebServicesFixUtil;
import com.intellij.spring.ws.util.SpringWebServicesUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Registers a message dispatcher servlet of the given name in web.xml, so that it loads
 * {@code <name>-servlet.xml} from WEB-INF by convention.
 */
public class AddMessageDispatcherServletInWebXmlFix implements LocalQuickFix {
  private final WebApp myWebApp;
  private final String myServletName;

  public AddMessageDispatcherServletInWebXmlFix(@NotNull WebApp webApp, @NotNull String servletName) {
    myWebApp = webApp;
    myServletName = servletName;
  }

  @NotNull
  public String getName() {
    return SpringWebServicesBundle.message("fix.add.message.dispatcher.servlet", myServletName);
  }

  @NotNull
  public String getFamilyName() {
    return SpringWebServicesBundle.message("fix.family.name");
  }

  public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
    PsiFile webXml = myWebApp.getContainingFile();
    if (webXml == null) return;
    SpringWebServicesFixUtil.insertBeforeRootEnd(webXml, "web-app",
      "  <servlet>\n" +
      "    <servlet-name>" + myServletName + "</servlet-name>\n" +
      "    <servlet-class>" + SpringWebServicesUtil.MESSAGE_DISPATCHER_SERVLET_CLASS + "</servlet-class>\n" +
      "  </servlet>\n");
  }
}
