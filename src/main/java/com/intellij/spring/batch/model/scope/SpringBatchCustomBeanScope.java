/*
 * Contributes the "step" bean scope, keyed to the StepScope class. process does nothing when the
 * context is outside an XML file. In an XML file, it adds the scope if the file binds a prefix to
 * the batch namespace. Otherwise it adds the scope if any of the given models has a bean of the
 * scope class. Each call adds the scope at most once and returns true on every path.
 */
package com.intellij.spring.batch.model.scope;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.batch.SpringBatchClassesConstants;
import com.intellij.spring.batch.SpringBatchConstants;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.model.SpringModelSearchParameters;
import com.intellij.spring.model.scope.SpringBeanScope;
import com.intellij.spring.model.scope.SpringCustomBeanScope;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.xml.util.XmlUtil;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SpringBatchCustomBeanScope extends SpringCustomBeanScope {
  @Override
  public String getScopeClassName() {
    return SpringBatchClassesConstants.STEP_SCOPE;
  }

  @Override
  public boolean process(List<SpringBeanScope> scopes,
                         Set<SpringModel> models,
                         @NotNull PsiClass scopeClass,
                         PsiElement context) {
    // context is dereferenced with no null check, so callers must pass a non-null element.
    final PsiFile file = context.getContainingFile();
    // Contexts in files other than XML get no step scope from this method.
    if (!(file instanceof XmlFile)) return true;
    final XmlFile xmlFile = (XmlFile)file;
    // Only whether a prefix is bound to the batch URI matters here; the prefix itself is not used.
    final String nsPrefix = XmlUtil.findNamespacePrefixByURI(xmlFile, SpringBatchConstants.BATCH_NAMESPACE);
    if (nsPrefix != null) {
      scopes.add(new SpringBeanScope("step"));
      return true;
    }
    // This is the fallback for XML files without the batch namespace: an explicitly declared bean
    // of the scope class also enables "step".
    final SpringModelSearchParameters.BeanClass searchParameters = SpringModelSearchParameters.byClass(scopeClass);
    for (SpringModel springModel : models) {
      // The loop stops at the first model holding such a bean, so several matching models still
      // yield a single "step" entry.
      if (SpringModelSearchers.doesBeanExist(springModel, searchParameters)) {
        scopes.add(new SpringBeanScope("step"));
        return true;
      }
    }
    return true;
  }
}
