/*
 * Marks any Java element annotated with Spring Integration's ServiceActivator, MessageEndpoint or
 * Transformer as implicitly used, read and written, so the IDE's unused-code checks leave it
 * alone. isImplicitUsage and isImplicitWrite both delegate to hasWriteAnnotations, while
 * isImplicitRead delegates to hasReadAnnotations. The two lists currently hold the same three
 * names, so all three answers agree for any element.
 */
package com.intellij.spring.integration.code;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.codeInsight.daemon.ImplicitUsageProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.spring.integration.constants.SpringIntegrationAnnotationsConstants;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NonNls;

public class SpringIntegrationImplicitUsageProvider implements ImplicitUsageProvider {
  /**
   * Fully qualified annotation names, matched by name through AnnotationUtil and held in an
   * unmodifiable list.
   */
  @NonNls private static final List<String> WRITE_ANNOTATIONS =
    ContainerUtil.immutableList(
           SpringIntegrationAnnotationsConstants.SERVICE_ACTIVATOR,
           SpringIntegrationAnnotationsConstants.MESSAGE_POINT,
           SpringIntegrationAnnotationsConstants.TRANSFORMER);

  private static final List<String> READ_ANNOTATIONS =
    ContainerUtil.immutableList(
           SpringIntegrationAnnotationsConstants.SERVICE_ACTIVATOR,
           SpringIntegrationAnnotationsConstants.MESSAGE_POINT,
           SpringIntegrationAnnotationsConstants.TRANSFORMER);

  @Override
  public boolean isImplicitUsage(PsiElement element) {
    return hasWriteAnnotations(element);
  }

  @Override
  public boolean isImplicitRead(PsiElement element) {
    return hasReadAnnotations(element);
  }

  private static boolean hasReadAnnotations(final PsiElement element) {
    // The instanceof test returns false for elements that cannot carry annotations before the cast
    // is reached; flags 0 checks only annotations written on the element itself, not ones
    // inherited through overridden methods.
    return element instanceof PsiModifierListOwner && AnnotationUtil.isAnnotated((PsiModifierListOwner)element, READ_ANNOTATIONS, 0);
  }

  @Override
  public boolean isImplicitWrite(PsiElement element) {
    return hasWriteAnnotations(element);
  }

  private static boolean hasWriteAnnotations(final PsiElement element) {
    // Same check as hasReadAnnotations but against WRITE_ANNOTATIONS, so the two lists can be
    // changed independently.
    return element instanceof PsiModifierListOwner && AnnotationUtil.isAnnotated((PsiModifierListOwner)element, WRITE_ANNOTATIONS, 0);
  }
}
