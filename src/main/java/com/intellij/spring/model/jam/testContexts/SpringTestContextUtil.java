package com.intellij.spring.model.jam.testContexts;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.codeInsight.MetaAnnotationUtil;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.psi.PsiClass;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Tells the classes of Spring test contexts.
 */
public class SpringTestContextUtil {
  /**
   * The annotations that declare a test's application context, directly or as meta-annotations.
   */
  static final List<String> TEST_CONTEXT_ANNOTATIONS = List.of(
    "org.springframework.test.context.ContextConfiguration",
    "org.springframework.test.context.ContextHierarchy",
    "org.springframework.test.context.junit.jupiter.SpringJUnitConfig",
    "org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig",
    "org.springframework.boot.test.context.SpringBootTest");

  public static SpringTestContextUtil getInstance() {
    return ApplicationManager.getApplication().getService(SpringTestContextUtil.class);
  }

  /**
   * Whether the class (or a class it extends) declares a Spring test context: @ContextConfiguration,
   * @SpringBootTest and the like, or an annotation annotated with one of them.
   */
  public boolean isTestContextConfigurationClass(@NotNull PsiClass psiClass) {
    return AnnotationUtil.isAnnotated(psiClass, TEST_CONTEXT_ANNOTATIONS, AnnotationUtil.CHECK_HIERARCHY) ||
           MetaAnnotationUtil.isMetaAnnotated(psiClass, TEST_CONTEXT_ANNOTATIONS);
  }
}
