// Stand-in for the host IDE's TemplateEditingAdapter: a template editing listener that does nothing unless overridden.
package com.intellij.codeInsight.template;

public abstract class TemplateEditingAdapter implements TemplateEditingListener {
  @Override
  public void templateFinished(Template template, boolean brokenOff) {
  }

  @Override
  public void templateCancelled(Template template) {
  }
}
