/*
 * Decides which elements may open a Spring Integration diagram: only an application-context
 * wrapper whose module uses Spring Integration and whose wrapped file passes the Spring model's
 * used-or-not-configuration check is accepted.
 */
package com.intellij.spring.integration.diagram;

import com.intellij.psi.PsiFile;
import com.intellij.spring.integration.util.SpringIntegrationUtil;
import com.intellij.spring.model.utils.SpringModelUtils;
import com.intellij.spring.perspectives.diagrams.SpringDiagramElementManager;
import com.intellij.spring.perspectives.diagrams.beans.SpringAppContextWrapper;

public class SpringIntegrationDiagramElementManager extends SpringDiagramElementManager {

  public boolean isAcceptableAsNode(Object element) {
    if (!(element instanceof SpringAppContextWrapper)) {
      return false;
    }

    SpringAppContextWrapper contextWrapper = (SpringAppContextWrapper) element;

    // Any other wrapper type is rejected before the module check.
    if (!SpringIntegrationUtil.isSpringIntegrationUsed(contextWrapper.getModule())) {
      return false;
    }

    return SpringModelUtils.getInstance().isUsedOrNotConfigurationFile((PsiFile)contextWrapper.getWrapped(), true, true).checkResult;
  }

}
