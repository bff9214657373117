/*
 * Describes one YAML config key being completed in an application config file. It supplies the
 * key's text range, the config path reference before it, and the text that completion inserts
 * after it. Three tail types cover the cases: a plain ": " for a value on the same line, a colon
 * followed by a newline and a deeper indent for a nested key, and the same with "- " for a list
 * item. The two multi-line tails share IndentTailType, which measures the key's indent in the live
 * PSI file and then reopens the completion popup. getNext returns this key-value only after checks
 * on the previous reference's value type and on the map key prefix.
 */
package com.intellij.spring.boot.application.config.yaml;

import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.TailType;
import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyContext;
import com.intellij.spring.boot.util.CommonUtil;
import com.intellij.spring.boot.util.YamlUtils;

import java.util.Objects;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.yaml.YAMLUtil;
import org.jetbrains.yaml.psi.YAMLKeyValue;

public class ApplicationYamlApplicationConfigKeyContext extends ApplicationConfigKeyContext {
  /**
   * Inserts ": " at the tail offset and moves the caret past both characters, so the value can be
   * typed on the same line.
   */
  private static final @NotNull TailType VALUE_TAIL_TYPE = new TailType() {
    @Override
    public int processTail(Editor editor, int tailOffset) {
      Document document = editor.getDocument();
      document.insertString(tailOffset, ": ");
      return moveCaret(editor, tailOffset, 2);
    }

    @Override
    public String toString() {
      return "YAML_VALUE";
    }
  };

  /**
   * Starts a nested mapping: the key at column 4 gets ":\n" plus 6 spaces, placing the caret where
   * the child key belongs.
   */
  private static final @NotNull TailType SEPARATOR_TAIL_TYPE = new IndentTailType() {
    @Override
    protected String getInsertion(int indent) {
      return ":\n" + StringUtil.repeatSymbol(' ', indent + 2);
    }

    @Override
    public String toString() {
      return "YAML_SEPARATOR";
    }
  };

  /**
   * Same as the separator tail, but adds "- " so the caret lands inside a new sequence item; a key
   * at column 0 gets ":\n  - ".
   */
  private static final @NotNull TailType INDEXED_TAIL_TYPE = new IndentTailType() {
    @Override
    protected String getInsertion(int indent) {
      return ":\n" + StringUtil.repeatSymbol(' ', indent + 2) + "- ";
    }

    @Override
    public String toString() {
      return "YAML_INDEXED";
    }
  };

  private final YAMLKeyValue yamlKeyValue;
  private final ConfigKeyPathReference configKeyPathReference;

  public ApplicationYamlApplicationConfigKeyContext(@NotNull MetaConfigKey key,
                                                    YAMLKeyValue yamlKeyValue,
                                                    ConfigKeyPathReference configKeyPathReference) {
    super(key);
    this.yamlKeyValue = yamlKeyValue;
    this.configKeyPathReference = configKeyPathReference;
  }

  @Override
  public @NotNull TextRange getTextRange() {
    // The key reference range is narrowed by trimIndexedAccess so that any indexed access on the
    // key is left out of the range.
    final TextRange range = YamlUtils.getKeyReferenceRange(yamlKeyValue);
    return YamlUtils.trimIndexedAccess(range, yamlKeyValue);
  }

  @Override
  public @Nullable ConfigKeyPathReference getPrevious() {
    return configKeyPathReference;
  }


  @Override
  public @NotNull TailType getValueTailType() {
    return VALUE_TAIL_TYPE;
  }

  @Override
  public @NotNull TailType getSeparatorTailType() {
    return SEPARATOR_TAIL_TYPE;
  }

  @Override
  public @NotNull TailType getIndexedTailType(@NotNull Supplier<Boolean> canHaveNext) {
    return INDEXED_TAIL_TYPE;
  }

  @Override
  public @Nullable PsiElement getNext() {
    final ConfigKeyPathReference prev = getPrevious();
    // With no earlier path segment there is no value type to continue from.
    if (prev == null) return null;

    // Indexed value types are unwrapped before the class lookup, so a list of a class is checked
    // as that class.
    final PsiClass psiClass = CommonUtil.getPsiClass(CommonUtil.unwrapIndexed(prev.getValueType()));
    if (psiClass != null && CommonUtil.stopResolvingProperty(psiClass)) {
      final String prefix = YamlUtils.getMapKeyPrefix(this);
      // A missing prefix, or one that starts with '[' or ends with ']', gives no next element.
      if (prefix == null
          || StringUtil.startsWithChar(prefix, '[')
          || StringUtil.endsWithChar(prefix, ']')) {
        return null;
      }

      return yamlKeyValue;
    }
    return null;
  }

  /**
   * Writes the insertion for the indent found, moves the caret to its end and schedules auto-popup
   * so completion opens for the next key; the editor must have a project and its document a PSI
   * file, otherwise requireNonNull throws.
   */
  private static abstract class IndentTailType extends TailType {
    @Override
    public int processTail(Editor editor, int tailOffset) {
      int indent = getElementIndent(editor, tailOffset);
      String insertion = getInsertion(indent);

      final Document document = editor.getDocument();
      document.insertString(tailOffset, insertion);

      int caretOffset = moveCaret(editor, tailOffset, insertion.length());
      AutoPopupController.getInstance(Objects.requireNonNull(editor.getProject())).scheduleAutoPopup(editor);

      return caretOffset;
    }

    protected int getElementIndent(Editor editor, int tailOffset) {
      Project project = Objects.requireNonNull(editor.getProject());
      PsiFile psiFile = Objects.requireNonNull(PsiDocumentManager.getInstance(project).getPsiFile(editor.getDocument()));
      // tailOffset - 1 is the last character of the completed key, so the indent measured is that
      // key's own indent.
      PsiElement sibling = psiFile.findElementAt(tailOffset - 1);
      return YAMLUtil.getIndentToThisElement(sibling);
    }

    protected abstract String getInsertion(int indent);
  }
}
