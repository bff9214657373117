/*
 * Adds a path reference to strings in projects where Spring Security's Authentication class is
 * visible from the element. getSpringSecurityURLs collects the login-processing and logout URLs
 * from every http bean in the module's combined Spring model. The reference resolves to the
 * element itself when the text equals one of those URLs, and offers all of them as completion
 * variants tagged as Spring Security. getPathReference returns null.
 */
package com.intellij.spring.security.references;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.paths.PathReference;
import com.intellij.openapi.paths.PathReferenceProviderBase;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.utils.SpringModelUtils;
import com.intellij.spring.security.model.xml.FormLogin;
import com.intellij.spring.security.model.xml.Http;
import com.intellij.spring.security.model.xml.Logout;
import com.intellij.util.SmartList;

import com.intellij.spring.SpringApiIcons;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringSecurityWebPathProvider extends PathReferenceProviderBase {
  private static final String J_SPRING_SECURITY_CHECK = "/j_spring_security_check";
  private static final String J_SPRING_SECURITY_LOGOUT = "/j_spring_security_logout";

  @Override
  public boolean createReferences(@NotNull PsiElement psiElement, int offset, String text, @NotNull List<PsiReference> references, boolean soft) {
    // Looking this class up in the element's resolve scope is the test for whether Spring Security
    // is on the classpath; without it, no reference is added.
    final PsiClass authClass = JavaPsiFacade.getInstance(psiElement.getProject()).findClass("org.springframework.security.core.Authentication", psiElement.getResolveScope());
    if (authClass != null) {
      final List<String> springSecurityURLs = getSpringSecurityURLs(psiElement);
      final boolean isSpringSecurityUrl = springSecurityURLs.contains(text);

      // Immediate with a null target is an unresolved reference; using the element itself as the
      // target makes a known URL count as resolved.
      references.add(new PsiReferenceBase.Immediate<PsiElement>(psiElement, isSpringSecurityUrl? psiElement : null) {
        @NotNull
        @Override
        public Object[] getVariants() {
          final List<LookupElementBuilder> urls = new ArrayList<LookupElementBuilder>(springSecurityURLs.size());
          for (String url : springSecurityURLs) {
            urls.add(LookupElementBuilder.create(url).withIcon(SpringApiIcons.Spring).withTailText(" (Spring Security)", true));
          }
          final Object[] result = urls.toArray(new LookupElementBuilder[urls.size()]);
          return result;
        }
      });

      // Returns false whether or not a reference was added.
      return false;
    }
    return false;
  }

  @Override
  public @Nullable PathReference getPathReference(@NotNull String path, @NotNull PsiElement element) {
    return null;
  }

  private static List<String> getSpringSecurityURLs(PsiElement element) {
    List<String> result = new SmartList<String>();

    boolean foundCustomLogin = false;
    boolean foundCustomLogout = false;

    // Uses the module's combined model, so http beans from all Spring configurations of the module
    // contribute URLs.
    final CommonSpringModel model = SpringModelUtils.getInstance().getModuleCombinedSpringModel(element);
    for (final SpringBeanPointer pointer : model.getAllDomBeans()) {
      // Invalid pointers are skipped so that getSpringBean is only called on valid ones.
      if (!pointer.isValid()) continue;
      final CommonSpringBean bean = pointer.getSpringBean();
      if (bean instanceof Http) {
        final Http http = (Http)bean;
        for (final FormLogin formLogin : http.getFormLogins()) {
          final String loginProcessingUrl = formLogin.getLoginProcessingUrl().getStringValue();
          // Empty or absent URLs are ignored and do not count as custom, so the default paths
          // still get added.
          if (StringUtil.isNotEmpty(loginProcessingUrl)) {
            result.add(loginProcessingUrl);
            foundCustomLogin = true;
          }
        }

        for (final Logout logout : http.getLogouts()) {
          final String logoutUrl = logout.getLogoutUrl().getStringValue();
          if (StringUtil.isNotEmpty(logoutUrl)) {
            result.add(logoutUrl);
            foundCustomLogout = true;
          }
        }
      }
    }

    // Example: one form login with login-processing-url "/login" and no logout URL gives
    // ["/login", "/j_spring_security_logout"]. The same URL defined twice appears twice in the
    // list.
    if (!foundCustomLogin) {
      result.add(J_SPRING_SECURITY_CHECK);
    }

    if (!foundCustomLogout) {
      result.add(J_SPRING_SECURITY_LOGOUT);
    }

    return result;
  }
}
