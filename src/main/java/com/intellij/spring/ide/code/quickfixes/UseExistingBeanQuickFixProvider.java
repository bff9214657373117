/*
 * Offers quick fixes for an unresolved Spring bean reference in an XML file by finding a bean with
 * the same id in any Spring model of the same module. The bean id comes from the explicit name or
 * the reference's own text. The current file must belong to a model with a file set, and the
 * context must have a module. Every model of the module is then searched.
 */
package com.intellij.spring.ide.code.quickfixes;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.SpringManager;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.ide.code.quickfixes.dom.SpringBeanResolveQuickFixProvider;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.SmartList;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.GenericDomValue;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UseExistingBeanQuickFixProvider implements SpringBeanResolveQuickFixProvider {

  @Override
  @NotNull
  public List<LocalQuickFix> getQuickFixes(ConvertContext convertContext, @NotNull Beans beans, @Nullable String beanName,
                                           List<PsiClassType> requiredTypes) {
    // With no required types nothing could match, so no fixes are offered.
    if (requiredTypes.isEmpty()) {
      return Collections.emptyList();
    }

    //noinspection unchecked
    GenericDomValue<SpringBeanPointer<?>> domValue = (GenericDomValue<SpringBeanPointer<?>>)convertContext.getInvocationElement();
    // An explicit bean name takes precedence over the raw text typed at the reference.
    String beanId = beanName != null? beanName : domValue.getStringValue();
    if (StringUtil.isEmptyOrSpaces(beanId)) return Collections.emptyList();

    XmlFile xmlFile = convertContext.getFile();
    SpringManager springManager = SpringManager.getInstance(xmlFile.getProject());

    SpringModel springModel = springManager.getSpringModelByFile(xmlFile);
    if (springModel == null || springModel.getFileSet() == null) return Collections.emptyList();

    Module module = convertContext.getModule();
    if (module == null) return Collections.emptyList();

    List<LocalQuickFix> quickFixes = new SmartList<LocalQuickFix>();
    final Set<SpringModel> otherContexts = springManager.getAllModels(module);
    for (final SpringModel model : otherContexts) {
      if (model.getFileSet() == null) continue;

      // Models without a bean of this id are skipped.
      SpringBeanPointer<?> otherContextBeanPointer = SpringModelSearchers.findBean(model, beanId);
      if (otherContextBeanPointer == null) continue;

      final PsiClass aClass = otherContextBeanPointer.getBeanClass();
      // Without a bean class the type cannot be checked, so the bean is not offered.
      if (aClass == null) continue;

      for (PsiClassType requiredType : requiredTypes) {
        PsiClass requiredClass = requiredType.resolve();
        // For example, a bean whose class extends a required type matches that type.
        if (InheritanceUtil.isInheritorOrSelf(aClass, requiredClass, true)) {
          quickFixes.add(new UseExistingBeanFromOtherContextQuickFix(beanId, otherContextBeanPointer.getContainingFile(), model.getFileSet()));
          // Stopping at the first matching type keeps the result to at most one fix per model.
          break;
        }
      }
    }
    return quickFixes;
  }
}
