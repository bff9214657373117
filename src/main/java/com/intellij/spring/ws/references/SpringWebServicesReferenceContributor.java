/*
 * Links Java string literals passed to SoapMessage.setSoapAction to the WS-Addressing input
 * actions collected for the literal's module. Such a literal then resolves to its action
 * declaration, and completion offers the known action names. The registered pattern selects the
 * literal, and the provider builds one reference per literal. That reference queries the module's
 * action map again on every resolve and every completion.
 */
package com.intellij.spring.ws.references;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.psi.filters.PsiMethodCallFilter;
import com.intellij.psi.filters.position.FilterPattern;
import com.intellij.psi.filters.position.ParentElementFilter;
import com.intellij.spring.ws.util.SpringWebServicesUtil;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ProcessingContext;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SpringWebServicesReferenceContributor extends PsiReferenceContributor {

  private static final String SOAP_MESSAGE_CLASS = "org.springframework.ws.soap.SoapMessage";

  private static final String SOAP_ACTION_SETTER = "setSoapAction";

  /**
   * Parent level 2 climbs from the literal through the argument list to the call expression, which
   * PsiMethodCallFilter checks against the SoapMessage class and the setSoapAction name.
   */
  @Override
  public void registerReferenceProviders(PsiReferenceRegistrar registrar) {
    // string literals passed as arguments to SoapMessage.setSoapAction(...)
    registrar.registerReferenceProvider(
        PsiJavaPatterns.literalExpression().and(
            new FilterPattern(
                new ParentElementFilter(
                    new PsiMethodCallFilter(
                        SOAP_MESSAGE_CLASS,
                        new String[]{SOAP_ACTION_SETTER}
                    ),
                    2
                )
            )
        ), new SoapActionReferenceProvider()
    );
  }


  private class SoapActionReferenceProvider extends PsiReferenceProvider {

    @NotNull
    @Override
    public PsiReference[] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
      return new PsiReference[]{
          new PsiReferenceBase<PsiElement>(element, true) {
            @Override
            public PsiElement resolve() {
              Module module = ModuleUtilCore.findModuleForPsiElement(getElement());
              if (module != null) {
                // The literal's value is the lookup key in the action map, and a literal that
                // belongs to no module resolves to null.
                return SpringWebServicesUtil.collectWebServiceAddressingInputActions(module).get(getValue());
              }
              return null;
            }

            @NotNull
            @Override
            public Object[] getVariants() {
              Module module = ModuleUtilCore.findModuleForPsiElement(getElement());
              if (module != null) {
                // The map's keys are the action names, so every known action becomes a completion
                // variant.
                Set<String> set = SpringWebServicesUtil.collectWebServiceAddressingInputActions(module).keySet();
                return ArrayUtil.toObjectArray(set);
              }
              return PsiReference.EMPTY_ARRAY;
            }
          }
      };
    }
  }


}
