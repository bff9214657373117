/*
 * Reports an error on the name of each web.xml servlet that SpringWebServicesUtil identifies as a
 * message dispatcher servlet but for which no application context file can be found. The report is
 * made only when the servlet name is non-blank, contains no path separators, and no context
 * configuration parameter is set. In that case the expected location comes from
 * getApplicationContextRelativePath. A quick fix to create that context file is offered only when
 * web.xml sits directly in a directory named WEB-INF.
 */
package com.intellij.spring.ws.inspections;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.javaee.model.xml.web.Servlet;
import com.intellij.javaee.model.xml.web.WebApp;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.ws.SpringWebServicesBundle;
import com.intellij.spring.ws.util.SpringWebServicesUtil;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.highlighting.BasicDomElementsInspection;
import com.intellij.util.xml.highlighting.DomElementAnnotationHolder;
import com.intellij.util.xml.highlighting.DomHighlightingHelper;

import java.io.File;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringMessageDispatcherWebXmlInspection extends BasicDomElementsInspection<WebApp> {
  public SpringMessageDispatcherWebXmlInspection() {
    super(WebApp.class);
  }

  /**
   * Runs once per DOM element of the WebApp tree; anything that is not a Servlet is ignored.
   */
  protected void checkDomElement(DomElement element, DomElementAnnotationHolder holder, DomHighlightingHelper helper) {
    if (element instanceof Servlet) {
      final Servlet servlet = (Servlet)element;
      if (SpringWebServicesUtil.isMessageDispatcherServlet(servlet)) {
        final Set<XmlFile> contexts = SpringWebServicesUtil.getMessageDispatcherServletContexts(servlet);

        // An empty context set means the servlet's application context could not be resolved, so
        // it is the only case that can be reported.
        if (contexts.size() == 0) {
          final String servletName = servlet.getServletName().getStringValue();
          final WebApp webApp = servlet.getParentOfType(WebApp.class, false);

          // Blank names, names with '/' or the platform separator, and servlets with an explicit
          // context configuration parameter are all left unreported.
          if (!StringUtil.isEmptyOrSpaces(servletName) &&
              !containsPathSeparators(servletName) &&
              SpringWebServicesUtil.getContextConfigurationParam(servlet) == null) {
            final String path = SpringWebServicesUtil.getApplicationContextRelativePath(servletName);

            // The problem is attached to the servlet-name element, and the message carries the
            // expected relative path.
            holder.createProblem(servlet.getServletName(), HighlightSeverity.ERROR,
                                 SpringWebServicesBundle.message("SpringMessageDispatcherWebXmlInspection.cannot.find.app.context", path),
                                 getLocalFixes(servletName, webApp));
          }
        }
      }
    }
  }

  private boolean containsPathSeparators(@NotNull final String name) {
    assert name != null;

    // Both '/' and File.separatorChar are checked, so on Windows a backslash also counts; on Unix
    // both tests look for '/'.
    return name.indexOf('/') >= 0 || name.indexOf(File.separatorChar) >= 0;
  }

  /**
   * Returns either one create-context fix or LocalQuickFix.EMPTY_ARRAY; with a null webApp or no
   * WEB-INF directory the error is still reported, just without a fix.
   */
  private LocalQuickFix[] getLocalFixes(@NotNull final String servletName, @Nullable final WebApp webApp) {
    assert servletName != null;
    if (webApp != null) {
      final PsiDirectory directory = getWebInfPsiDirectory(webApp);

      if (directory != null) {
        return new LocalQuickFix[] { new CreateSpringWebServiceApplicationContextFix(servletName, directory) };
      }
    }
    return LocalQuickFix.EMPTY_ARRAY;
  }

  @Nullable
  private PsiDirectory getWebInfPsiDirectory(@NotNull final WebApp webApp) {
    assert webApp != null;
    PsiDirectory directory = null;
    final PsiFile webXml = webApp.getContainingFile();
    if (webXml != null) {
      directory = webXml.getParent();
      if (directory == null || !"WEB-INF".equals(directory.getName())) {
        directory = null;
      }
    }
    return directory;
  }

  @NonNls
  @NotNull
  public String getShortName() {
    return "SpringMessageDispatcherWebXmlInspection";
  }
}
