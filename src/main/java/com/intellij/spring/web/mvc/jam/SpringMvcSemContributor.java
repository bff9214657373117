package com.intellij.spring.web.mvc.jam;

import com.gigaide.pro.api.PluginVerificationService;
import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.semantic.SemContributor;
import com.intellij.semantic.SemRegistrar;
import com.intellij.spring.mvc.services.SpringMvcUtils;
import com.intellij.spring.util.CommonUtil;

import java.util.Objects;

/**
 * Registers the Spring MVC JAM elements: request mappings of handler methods (by {@code @RequestMapping} or a composed
 * mapping annotation) and of controller classes, {@code @PathVariable} parameters and {@code @ModelAttribute} methods,
 * past the licence check.
 */
public class SpringMvcSemContributor extends SemContributor {
  @Override
  public void registerSemProviders(SemRegistrar registrar) {
    // The plug-in's elements are registered only past the licence check, as the core's contributor does.
    String token = CommonUtil.generateToken();
    if (!Objects.equals(CommonUtil.verifyToken(PluginVerificationService.getInstance().check(token), token), token)) {
      return;
    }
    registerMvcElements(registrar);
  }

  static void registerMvcElements(SemRegistrar registrar) {
    RequestMapping.METHOD_META.register(registrar, PsiJavaPatterns.psiMethod().withAnnotation(SpringMvcUtils.REQUEST_MAPPING));
    for (String composed : SpringMvcUtils.COMPOSED_MAPPINGS.keySet()) {
      RequestMapping.METHOD_META.register(registrar, PsiJavaPatterns.psiMethod().withAnnotation(composed));
    }
    RequestMapping.CLASS_META.register(registrar, PsiJavaPatterns.psiClass().withAnnotation(SpringMvcUtils.REQUEST_MAPPING));
    MVCPathVariable.META.register(registrar, PsiJavaPatterns.psiParameter().withAnnotation(MVCPathVariable.PATH_VARIABLE));
    SpringMVCModelAttribute.METHOD_META.register(registrar,
                                                 PsiJavaPatterns.psiMethod().withAnnotation(SpringMVCModelAttribute.MODEL_ATTRIBUTE));
  }
}
