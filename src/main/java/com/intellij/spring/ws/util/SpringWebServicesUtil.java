package com.intellij.spring.ws.util;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.javaee.model.xml.ParamValue;
import com.intellij.javaee.model.xml.web.Servlet;
import com.intellij.javaee.model.xml.web.WebApp;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLiteral;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiMember;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.AnnotatedMembersSearch;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.util.xml.DomFileElement;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Spring Web Services in a web application: the message dispatcher servlet of web.xml and the
 * application context files it loads, the beans files that configure web services, and the
 * WS-Addressing actions of the endpoints.
 */
public final class SpringWebServicesUtil {
  @NonNls public static final String MESSAGE_DISPATCHER_SERVLET_CLASS = "org.springframework.ws.transport.http.MessageDispatcherServlet";
  @NonNls public static final String CONTEXT_CONFIG_LOCATION = "contextConfigLocation";
  @NonNls public static final String WEB_INF = "WEB-INF";
  @NonNls public static final String WS_NAMESPACE = "http://www.springframework.org/schema/web-services";
  @NonNls public static final String OXM_NAMESPACE = "http://www.springframework.org/schema/oxm";
  @NonNls public static final String WS_PACKAGE_PREFIX = "org.springframework.ws.";
  @NonNls public static final String ADDRESSING_ACTION = "org.springframework.ws.soap.addressing.server.annotation.Action";

  private static final String CONTEXT_FILE_SUFFIX = "-servlet.xml";

  private SpringWebServicesUtil() {
  }

  /** Whether the servlet's class is the message dispatcher servlet or extends it. */
  public static boolean isMessageDispatcherServlet(@NotNull Servlet servlet) {
    PsiClass servletClass = servlet.getServletClass().getValue();
    if (servletClass != null) return InheritanceUtil.isInheritor(servletClass, false, MESSAGE_DISPATCHER_SERVLET_CLASS);
    return MESSAGE_DISPATCHER_SERVLET_CLASS.equals(StringUtil.trim(servlet.getServletClass().getStringValue()));
  }

  /** The first message dispatcher servlet in the web.xml of the facets, or null. */
  @Nullable
  public static Servlet getMessageDispatcherServlet(@NotNull Collection<WebFacet> webFacets) {
    for (WebFacet facet : webFacets) {
      WebApp webApp = facet.getRoot();
      if (webApp == null) continue;
      for (Servlet servlet : webApp.getServlets()) {
        if (isMessageDispatcherServlet(servlet)) return servlet;
      }
    }
    return null;
  }

  /** The servlet's contextConfigLocation init parameter, or null when it names its context files by convention. */
  @Nullable
  public static ParamValue getContextConfigurationParam(@NotNull Servlet servlet) {
    for (ParamValue param : servlet.getInitParams()) {
      if (CONTEXT_CONFIG_LOCATION.equals(StringUtil.trim(param.getParamName().getStringValue()))) return param;
    }
    return null;
  }

  /** The name of the servlet's context file by convention: "ws" gives "ws-servlet.xml". */
  @NotNull
  public static String getApplicationContextFileName(@NotNull String servletName) {
    return servletName + CONTEXT_FILE_SUFFIX;
  }

  /** The path of the servlet's context file by convention, from the web root: "/WEB-INF/ws-servlet.xml". */
  @NotNull
  public static String getApplicationContextRelativePath(@NotNull String servletName) {
    return "/" + WEB_INF + "/" + getApplicationContextFileName(servletName);
  }

  /**
   * The context files that the servlet loads: those its contextConfigLocation names (paths from the web
   * root, separated by commas, semicolons or white space), else its conventional file. Only files that
   * exist and are XML count.
   */
  @NotNull
  public static Set<XmlFile> getMessageDispatcherServletContexts(@NotNull Servlet servlet) {
    Set<XmlFile> result = new LinkedHashSet<>();
    VirtualFile webRoot = getWebRoot(servlet);
    if (webRoot == null) return result;
    Project project = servlet.getXmlTag() == null ? null : servlet.getXmlTag().getProject();
    if (project == null) return result;

    ParamValue param = getContextConfigurationParam(servlet);
    Collection<String> paths = new LinkedHashSet<>();
    if (param != null) {
      String value = param.getParamValue().getStringValue();
      if (value != null) {
        for (String path : value.split("[,;\\s]+")) {
          if (!path.isEmpty()) paths.add(path);
        }
      }
    }
    else {
      String name = servlet.getServletName().getStringValue();
      if (StringUtil.isEmptyOrSpaces(name)) return result;
      paths.add(getApplicationContextRelativePath(name.trim()));
    }

    for (String path : paths) {
      VirtualFile file = LocalFileSystem.getInstance().findFileByPath(webRoot.getPath() + (path.startsWith("/") ? path : "/" + path));
      if (file == null || file.isDirectory()) continue;
      PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
      if (psiFile instanceof XmlFile xmlFile) result.add(xmlFile);
    }
    return result;
  }

  /** The folder that holds WEB-INF, found from the web.xml the servlet is written in. */
  @Nullable
  private static VirtualFile getWebRoot(@NotNull Servlet servlet) {
    XmlTag tag = servlet.getXmlTag();
    PsiFile webXml = tag == null ? null : tag.getContainingFile();
    PsiDirectory webInf = webXml == null ? null : webXml.getParent();
    if (webInf == null || !WEB_INF.equals(webInf.getName())) return null;
    return webInf.getVirtualFile().getParent();
  }

  /**
   * Whether the beans file configures Spring Web Services: it holds an element of the web services or
   * OXM namespace, or a bean whose class is a Spring Web Services class.
   */
  public static boolean isSpringWebServiceBeansDefined(@NotNull DomFileElement<Beans> domFileElement) {
    XmlTag root = domFileElement.getRootTag();
    return root != null && definesWebServices(root);
  }

  private static boolean definesWebServices(@NotNull XmlTag tag) {
    for (XmlTag sub : tag.getSubTags()) {
      String namespace = sub.getNamespace();
      if (WS_NAMESPACE.equals(namespace) || OXM_NAMESPACE.equals(namespace)) return true;
      String beanClass = "bean".equals(sub.getLocalName()) ? sub.getAttributeValue("class") : null;
      if (beanClass != null && beanClass.trim().startsWith(WS_PACKAGE_PREFIX)) return true;
      if (definesWebServices(sub)) return true;
    }
    return false;
  }

  /**
   * The WS-Addressing input actions of the module's endpoint methods: the value of each
   * {@code @Action} annotation, mapped to the annotated method.
   */
  @NotNull
  public static Map<String, PsiElement> collectWebServiceAddressingInputActions(@NotNull Module module) {
    Map<String, PsiElement> result = new LinkedHashMap<>();
    Project project = module.getProject();
    PsiClass actionAnnotation = JavaPsiFacade.getInstance(project).findClass(ADDRESSING_ACTION, GlobalSearchScope.allScope(project));
    if (actionAnnotation == null) return result;
    GlobalSearchScope scope = module.getModuleWithDependenciesAndLibrariesScope(false);
    for (PsiMember member : AnnotatedMembersSearch.search(actionAnnotation, scope).findAll()) {
      PsiAnnotation annotation = AnnotationUtil.findAnnotation(member, true, ADDRESSING_ACTION);
      if (annotation == null) continue;
      PsiAnnotationMemberValue value = annotation.findAttributeValue("value");
      if (value instanceof PsiLiteral literal && literal.getValue() instanceof String action && !StringUtil.isEmptyOrSpaces(action)) {
        result.putIfAbsent(action, member);
      }
    }
    return result;
  }

  /** A completion variant for a namespace URI that stands for the schema file declaring it. */
  @NotNull
  public static LookupElement createLookupElementFor(@NotNull String namespace, @Nullable PsiFile schemaFile) {
    return LookupElementBuilder.create(schemaFile != null ? schemaFile : namespace, namespace);
  }
}
