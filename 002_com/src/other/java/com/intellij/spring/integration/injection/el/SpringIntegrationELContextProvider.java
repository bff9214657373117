/*
 * Supplies the top-level variables visible to Spring EL expressions injected into Spring
 * Integration XML attributes, bound to one injection host. With no name hint it gathers all Spring
 * beans, the shared predefined EL variables, a headers variable and a payload variable. With a
 * hint it resolves only that one name, checking headers and payload first, then predefined
 * variables, then beans. Each call asks for the host's Spring model again, and the payload
 * variable's type is computed from the host's context.
 */
package com.intellij.spring.integration.injection.el;

import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.impl.source.jsp.JspImplicitVariableImpl;
import com.intellij.psi.impl.source.jsp.el.ELContextProvider;
import com.intellij.psi.jsp.JspImplicitVariable;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.el.SpringBeansAsElVariableUtil;
import com.intellij.spring.el.SpringElBeanVariable;
import com.intellij.spring.el.SpringElContextPredefinedVariables;
import com.intellij.spring.integration.SpringIntegrationBundle;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.utils.SpringModelUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SpringIntegrationELContextProvider implements ELContextProvider {
  private static final String PREDEFINED_VARIABLE_PAYLOAD = "payload";
  private final PsiLanguageInjectionHost myHost;

  public SpringIntegrationELContextProvider(final PsiLanguageInjectionHost host) {
    myHost = host;
  }

  @Override
  public Iterator<? extends PsiVariable> getTopLevelElVariables(@Nullable final String nameHint) {
    // A null hint means every candidate is wanted, so the list is built in this order: beans,
    // predefined variables, headers, payload.
    if (nameHint == null) {
      final CommonSpringModel model = getSpringModel();
      final List<JspImplicitVariable> vars = new ArrayList<JspImplicitVariable>();
      SpringBeansAsElVariableUtil.addVariables(vars, model);
      SpringElContextPredefinedVariables.addPredefinedVariables(vars, myHost);
      vars.add(createHeadersVariable());
      vars.add(createPayloadVariable());
      return vars.iterator();
    }
    else if (nameHint.equals("headers")) {
      return Collections.<PsiVariable>singleton(createHeadersVariable()).iterator();
    }
    else if (nameHint.equals(PREDEFINED_VARIABLE_PAYLOAD)) {
      return Collections.<PsiVariable>singleton(createPayloadVariable()).iterator();
    }
    else {
      // A predefined variable wins over a bean of the same name, because the bean lookup only runs
      // when this returns null.
      Iterator<? extends PsiVariable> predefined = SpringElContextPredefinedVariables.resolvePredefined(myHost, nameHint);
      if (predefined != null) return predefined;
      final CommonSpringModel model = getSpringModel();
      final SpringBeanPointer bean = model.findBeanByName(nameHint);
      if (bean != null) {
        final SpringElBeanVariable variable = SpringBeansAsElVariableUtil.createVariable(bean, nameHint);
        return Collections.<PsiVariable>singleton(variable).iterator();
      }
    }
    // Reached when the hint names none of the variables above and no bean, for example a hint of
    // foo with no bean called foo.
    return null;
  }

  private CommonSpringModel getSpringModel() {
    return SpringModelUtils.getInstance().getSpringModel(myHost);
  }

  private JspImplicitVariableImpl createHeadersVariable() {
    return new HeadersVariable(myHost);
  }

  private JspImplicitVariableImpl createPayloadVariable() {
    // The anonymous subclass only changes the location text shown for payload; the variable itself
    // lives in the host's context with the resolved payload type.
    return new JspImplicitVariableImpl(myHost.getContext(), PREDEFINED_VARIABLE_PAYLOAD, PayloadTypeProvider.resolvePayloadType(myHost.getContext()), null) {
      @Nullable
      public String getLocationString() {
        return SpringIntegrationBundle.message("el.location.name");
      }
    };
  }

  /**
   * All three accept methods return true, so getters, setters and any other method are allowed as
   * the last part of an EL reference.
   */
  @Override
  public boolean acceptsGetMethodForLastReference(PsiMethod getter) {
    return true;
  }

  @Override
  public boolean acceptsSetMethodForLastReference(PsiMethod setter) {
    return true;
  }

  @Override
  public boolean acceptsNonPropertyMethodForLastReference(PsiMethod method) {
    return true;
  }
}
