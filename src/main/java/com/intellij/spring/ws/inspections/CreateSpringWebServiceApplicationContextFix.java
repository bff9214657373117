package com.intellij.spring.ws.inspections;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;
import com.intellij.spring.ws.SpringWebServicesBundle;
import com.intellij.spring.ws.util.SpringWebServicesUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Creates the conventional application context file of a message dispatcher servlet
 * ({@code <servlet name>-servlet.xml}) in WEB-INF, as an empty beans file.
 */
public class CreateSpringWebServiceApplicationContextFix implements LocalQuickFix {
  static final String EMPTY_CONTEXT =
    """
      <?xml version="1.0" encoding="UTF-8"?>
      <beans xmlns="http://www.springframework.org/schema/beans"
             xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
             xmlns:sws="http://www.springframework.org/schema/web-services"
             xsi:schemaLocation="http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd
                                 http://www.springframework.org/schema/web-services http://www.springframework.org/schema/web-services/web-services.xsd">
      </beans>
      """;

  private final String myServletName;
  private final PsiDirectory myDirectory;

  public CreateSpringWebServiceApplicationContextFix(@NotNull String servletName, @NotNull PsiDirectory directory) {
    myServletName = servletName;
    myDirectory = directory;
  }

  @NotNull
  public String getName() {
    return SpringWebServicesBundle.message("fix.create.application.context",
                                           SpringWebServicesUtil.getApplicationContextFileName(myServletName));
  }

  @NotNull
  public String getFamilyName() {
    return SpringWebServicesBundle.message("fix.family.name");
  }

  public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
    SpringWebServicesFixUtil.createFile(myDirectory, SpringWebServicesUtil.getApplicationContextFileName(myServletName),
                                        EMPTY_CONTEXT);
  }
}
