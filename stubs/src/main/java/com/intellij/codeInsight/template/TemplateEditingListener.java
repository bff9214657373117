// Stand-in for the host IDE's TemplateEditingListener: hears when the editing of an expanded template ends.
package com.intellij.codeInsight.template;

public interface TemplateEditingListener {
  void templateFinished(Template template, boolean brokenOff);

  void templateCancelled(Template template);
}
