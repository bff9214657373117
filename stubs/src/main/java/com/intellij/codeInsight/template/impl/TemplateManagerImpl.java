// Stand-in for the host IDE's TemplateManagerImpl: expands a template at the caret by filling its $VARIABLE$ places (and shortening its qualified class names where it asks), and tells which context types (the plug-ins' and the host's own XML one) apply where.
package com.intellij.codeInsight.template.impl;

import com.intellij.codeInsight.template.Expression;
import com.intellij.codeInsight.template.ExpressionContext;
import com.intellij.codeInsight.template.Result;
import com.intellij.codeInsight.template.Template;
import com.intellij.codeInsight.template.TemplateActionContext;
import com.intellij.codeInsight.template.TemplateContextType;
import com.intellij.codeInsight.template.TemplateEditingListener;
import com.intellij.codeInsight.template.TemplateManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.JavaCodeStyleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateManagerImpl extends TemplateManager {
  /** The live-template context types that plug-ins register. */
  public static final ExtensionPointName<TemplateContextType> CONTEXT_EP = ExtensionPointName.create("com.intellij.liveTemplateContext");
  static final Key<TemplateState> TEMPLATE_STATE_KEY = Key.create("TemplateManagerImpl.templateState");
  private static final Pattern VARIABLE = Pattern.compile("\\$([A-Za-z_][A-Za-z0-9_]*)\\$");

  private final Project myProject;

  public TemplateManagerImpl(Project project) {
    myProject = project;
  }

  @Override
  public Template createTemplate(String key, String group) {
    return new TemplateImpl(key, group);
  }

  @Override
  public Template createTemplate(String key, String group, String text) {
    return new TemplateImpl(key, text, group);
  }

  @Override
  public void startTemplate(Editor editor, Template template) {
    startTemplate(editor, template, true, Map.of(), null);
  }

  @Override
  public void startTemplate(Editor editor, Template template, TemplateEditingListener listener) {
    startTemplate(editor, template, true, Map.of(), listener);
  }

  /**
   * Inserts the template's text at the caret: each $NAME$ place takes the predefined value, else the
   * value of the variable's expression (or its default), else nothing; $END$ marks where the caret
   * goes and $SELECTION$ takes the selected text (none here).
   */
  @Override
  public void startTemplate(Editor editor, Template template, boolean inSeparateCommand, Map<String, String> predefinedVarValues,
                            TemplateEditingListener listener) {
    Document document = editor.getDocument();
    int offset = editor.getCaretModel().getOffset();
    ExpressionContext context = new Context(myProject, editor, offset);
    StringBuilder text = new StringBuilder();
    int end = -1;
    Matcher matcher = VARIABLE.matcher(template.getString());
    int last = 0;
    while (matcher.find()) {
      text.append(template.getString(), last, matcher.start());
      String name = matcher.group(1);
      if (TemplateImpl.END.equals(name)) {
        end = text.length();
      }
      else if (!TemplateImpl.SELECTION.equals(name)) {
        text.append(valueOf(template, name, predefinedVarValues, context));
      }
      last = matcher.end();
    }
    text.append(template.getString().substring(last));
    document.insertString(offset, text.toString());
    PsiDocumentManager.getInstance(myProject).commitDocument(document);
    int endOffset = offset + (end >= 0 ? end : text.length());
    if (template.isToShortenLongNames()) {
      // the names shortened and the imports added lie before the end, which keeps its distance from the text's end
      int fromTextEnd = document.getTextLength() - endOffset;
      shortenClassReferences(PsiDocumentManager.getInstance(myProject).getPsiFile(document), offset, offset + text.length());
      endOffset = document.getTextLength() - fromTextEnd;
    }
    TemplateState state = new TemplateState(editor, template, listener, endOffset);
    editor.putUserData(TEMPLATE_STATE_KEY, state);
    editor.getCaretModel().moveToOffset(endOffset);
  }

  /** Shortens the qualified class names in the innermost element of the file that holds the range. */
  private void shortenClassReferences(PsiFile file, int start, int end) {
    PsiElement element = file == null ? null : file.findElementAt(start);
    while (element != null && !(element instanceof PsiFile) && element.getTextRange().getEndOffset() < end) element = element.getParent();
    if (element != null) JavaCodeStyleManager.getInstance(myProject).shortenClassReferences(element);
  }

  private static String valueOf(Template template, String name, Map<String, String> predefined, ExpressionContext context) {
    if (predefined != null && predefined.get(name) != null) return predefined.get(name);
    if (template instanceof TemplateImpl impl) {
      for (TemplateImpl.Variable variable : impl.getVariables()) {
        if (!variable.name().equals(name)) continue;
        for (Expression expression : new Expression[]{variable.expression(), variable.defaultValueExpression()}) {
          Result result = expression == null ? null : expression.calculateResult(context);
          if (result != null) return result.toString();
        }
      }
    }
    return "";
  }

  /** The template being edited in the editor; null when there is none. */
  public static TemplateState getTemplateState(Editor editor) {
    return editor.getUserData(TEMPLATE_STATE_KEY);
  }

  /** The registered context types that apply where the action takes place. */
  public static Set<TemplateContextType> getApplicableContextTypes(TemplateActionContext context) {
    Set<TemplateContextType> result = new LinkedHashSet<>();
    List<TemplateContextType> types = new ArrayList<>(CONTEXT_EP.getExtensionList());
    types.add(new com.intellij.codeInsight.template.XmlContextType());
    for (TemplateContextType type : types) {
      if (type.isInContext(context)) result.add(type);
    }
    return result;
  }

  /** Whether the template is enabled in one of the context types. */
  public static boolean isApplicable(TemplateImpl template, Set<? extends TemplateContextType> contextTypes) {
    for (TemplateContextType type : contextTypes) {
      if (template.getContextTypes().contains(type.getClass().getName())) return true;
    }
    return false;
  }

  /** Where a template's expressions are computed: an editor's offset, with the values that the template's variables have so far. */
  public static final class Context implements ExpressionContext {
    private final Project myProject;
    private final Editor myEditor;
    private final int myOffset;
    private final Map<String, Result> myValues = new HashMap<>();

    public Context(Project project, Editor editor, int offset) {
      myProject = project;
      myEditor = editor;
      myOffset = offset;
    }

    @Override
    public Result getVariableValue(String variableName) {
      return myValues.get(variableName);
    }

    public void setVariableValue(String variableName, Result value) {
      myValues.put(variableName, value);
    }

    @Override
    public Project getProject() {
      return myProject;
    }

    @Override
    public Editor getEditor() {
      return myEditor;
    }

    @Override
    public int getStartOffset() {
      return myOffset;
    }

    @Override
    public int getTemplateStartOffset() {
      return myOffset;
    }

    @Override
    public int getTemplateEndOffset() {
      return myOffset;
    }

    @Override
    public PsiElement getPsiElementAtStartOffset() {
      PsiFile file = PsiDocumentManager.getInstance(myProject).getPsiFile(myEditor.getDocument());
      return file == null ? null : file.findElementAt(myOffset);
    }
  }
}
