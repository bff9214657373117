// Stand-in for the host IDE's TemplateManager: expands live templates in editors.
package com.intellij.codeInsight.template;

import com.intellij.codeInsight.template.impl.TemplateManagerImpl;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

import java.util.Map;

public abstract class TemplateManager {
  public static TemplateManager getInstance(Project project) {
    return new TemplateManagerImpl(project);
  }

  /** A new template with the key and group, to be filled with segments and variables. */
  public abstract Template createTemplate(String key, String group);

  public abstract Template createTemplate(String key, String group, String text);

  /** Expands the template at the editor's caret. */
  public abstract void startTemplate(Editor editor, Template template);

  public abstract void startTemplate(Editor editor, Template template, TemplateEditingListener listener);

  /** Expands the template at the caret with the given values of its variables. */
  public abstract void startTemplate(Editor editor, Template template, boolean inSeparateCommand, Map<String, String> predefinedVarValues,
                                     TemplateEditingListener listener);
}
