/*
 * Resolves a fault code value to an enum constant of the Spring-WS FaultCode type, searched in the
 * project's full scope including libraries, and lists the constant names for completion. Each call
 * rebuilds the name-to-constant map. If the class cannot be found, the map is empty, so nothing
 * resolves and no variants appear.
 */
package com.intellij.spring.ws.converters;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiEnumConstant;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.ArrayUtil;
import com.intellij.util.containers.hash.HashMap;

import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SoapFaultReference extends PsiReferenceBase<PsiElement> {
  public SoapFaultReference(@NotNull PsiElement element) {
    super(element);
  }

  public SoapFaultReference(final PsiElement element, final TextRange range) {
    super(element, range);
  }

  public PsiElement resolve() {
    // Trimming lets " SERVER " still match; a name not in the map resolves to null.
    return getPsiEnumConstants().get(getValue().trim());
  }

  @NotNull
  private Map<String, PsiEnumConstant> getPsiEnumConstants() {
    final Map<String,PsiEnumConstant> ret = new HashMap<String, PsiEnumConstant>();
    final Project project = getElement().getProject();
    final PsiClass faultCodeClass =
        JavaPsiFacade.getInstance(project).findClass("org.springframework.ws.soap.server.endpoint.annotation.FaultCode", GlobalSearchScope.allScope(project));
    if (faultCodeClass != null) {
      // getAllFields also returns inherited fields; the instanceof check keeps only enum constants
      // and skips ordinary fields.
      for (final PsiField member : faultCodeClass.getAllFields()) {
        if (member instanceof PsiEnumConstant) {
          ret.put(member.getName(), (PsiEnumConstant)member);
        }
      }
    }
    return ret;
  }

  @NotNull
  public Object[] getVariants() {
    final Set<String> variants = getPsiEnumConstants().keySet();
    final Object[] objects = ArrayUtil.toObjectArray(variants);
    return objects;
  }

}
