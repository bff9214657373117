/*
 * Resolves annotation string values to Spring beans by name and offers message channels as
 * completion. fromString looks the name up in the Spring model of the annotated element, and blank
 * or whitespace-only text yields null. Completion variants come from the module's message
 * channels. If the element or its module cannot be found, the superclass supplies the variants
 * instead.
 */
package com.intellij.spring.integration.model.jam.converters;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.jam.JamSimpleReferenceConverter;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiElement;
import com.intellij.spring.integration.util.SpringIntegrationUtil;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringConverterUtil;
import com.intellij.spring.model.utils.SpringModelUtils;
import com.intellij.util.FunctionUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MessageChannelReferenceConverter extends JamSimpleReferenceConverter<SpringBeanPointer> {

  public SpringBeanPointer fromString(@Nullable final String s, final JamStringAttributeElement<SpringBeanPointer> context) {
    if (StringUtil.isEmptyOrSpaces(s)) return null;

    return SpringModelUtils.getInstance().getSpringModel(context.getPsiElement()).findBeanByName(s);
  }

  protected PsiElement getPsiElementFor(@NotNull final SpringBeanPointer pointer) {
    // Navigation targets the bean's identifying PSI element, so going to the declaration lands on
    // the bean definition.
    return pointer.getSpringBean().getIdentifyingPsiElement();
  }

  @NotNull
  protected LookupElement createLookupElementFor(@NotNull final SpringBeanPointer springBeanPointer) {
    final LookupElement element = SpringConverterUtil.createCompletionVariant(springBeanPointer);
    // Uses the Spring completion variant when one can be built, and otherwise falls back to the
    // superclass's default lookup element.
    return element != null ? element : super.createLookupElementFor(springBeanPointer);
  }

  public Collection<SpringBeanPointer> getVariants(final JamStringAttributeElement<SpringBeanPointer> context) {
    final PsiAnnotationMemberValue psiElement = context.getPsiElement();
    if (psiElement != null) {
      final Module module = ModuleUtilCore.findModuleForPsiElement(psiElement);
      if (module != null) {
        // The identity map only copies the channel pointers into a collection of the declared
        // type.
        return ContainerUtil.map(SpringIntegrationUtil.getMessageChannels(module), FunctionUtil.<SpringBeanPointer>id());
      }
    }
    return super.getVariants(context);
  }
}
