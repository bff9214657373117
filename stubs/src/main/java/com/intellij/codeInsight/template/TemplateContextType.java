// Stand-in for the host IDE's TemplateContextType: a kind of place where live templates apply, tested for a template action.
package com.intellij.codeInsight.template;

public abstract class TemplateContextType {
  private final String myPresentableName;

  protected TemplateContextType(String presentableName) {
    myPresentableName = presentableName;
  }

  public String getPresentableName() {
    return myPresentableName;
  }

  /** Whether a template of this context applies where the action takes place. */
  public abstract boolean isInContext(TemplateActionContext templateActionContext);
}
