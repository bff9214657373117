package com.intellij.spring.model.jam.testContexts;

import com.intellij.jam.JamElement;
import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.psi.PsiClass;
import com.intellij.semantic.SemKey;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The application context that a test class declares (through @ContextConfiguration or an annotation of its kind, such as
 * @SpringBootTest): the configuration classes the context is built from. The keys are the roots of the keys that the
 * kinds of test context are kept under.
 */
public interface ContextConfiguration extends JamElement {
  /** The key of the annotation metas of the test-context annotations. */
  SemKey<JamAnnotationMeta> JAM_ANNO_META_KEY = JamService.ANNO_META_KEY.subKey("ContextConfigurationAnnoMeta");

  /** The key the test contexts are kept under. */
  SemKey<ContextConfiguration> CONTEXT_CONFIGURATION_JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("ContextConfiguration");

  /** The key of the member metas of the test contexts. */
  @SuppressWarnings("rawtypes")
  SemKey<JamMemberMeta> CONTEXT_CONFIGURATION_META_KEY = JamService.MEMBER_META_KEY.subKey("ContextConfigurationMeta");

  /** The test class. */
  @NotNull
  PsiClass getPsiElement();

  /** The configuration classes the test's context is built from. */
  @NotNull
  List<PsiClass> getConfigurationClasses();
}
