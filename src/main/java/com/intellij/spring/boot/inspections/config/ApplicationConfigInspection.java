/*
 * An abstract inspection base that runs only on application configuration files in a
 * Spring-configured project. It narrows the PsiFile to a format-specific type F via
 * castToAppropriateConfigFile, then passes it to the subclass's checkFile along with a fresh
 * ProblemsHolder and a highlighting helper that wraps that holder. It also supplies a shared check
 * for malformed indexed access in keys and a base quick fix for deprecated keys. It persists the
 * replacement-token setting: settings are read into and written from the public string field,
 * while the token storage holds the working list that the options pane edits.
 */
package com.intellij.spring.boot.inspections.config;

import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.LocalQuickFixAndIntentionActionOnPsiElement;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.codeInspection.options.OptPane;
import com.intellij.codeInspection.options.OptionController;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Couple;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.WriteExternalException;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.spring.boot.application.config.SpringBootConfigFileHighlightingUtil;
import com.intellij.spring.boot.application.config.SpringBootReplacementTokenStorage;
import com.intellij.spring.boot.bundle.LocalInspectionsBundle;
import com.intellij.spring.boot.model.SpringBootConfigurationFileService;
import com.intellij.spring.boot.util.IndexedAccessProcessor;
import com.intellij.spring.model.utils.SpringCommonUtils;

import java.util.List;

import org.jdom.Element;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ApplicationConfigInspection<F> extends LocalInspectionTool {
  @NonNls
  public String replacementTokens = "@";
  /**
   * Working copy of the tokens, read by getReplacementTokens and the options pane; writeSettings
   * turns it back into replacementTokens.
   */
  final SpringBootReplacementTokenStorage myReplacementTokenStorage;

  protected ApplicationConfigInspection() {
    // The default field value is parsed here so the storage already holds tokens before any
    // settings are read.
    myReplacementTokenStorage = new SpringBootReplacementTokenStorage();
    myReplacementTokenStorage.deserialize(replacementTokens);
  }

  @Override
  public ProblemDescriptor @NotNull [] checkFile(@NotNull PsiFile file, @NotNull InspectionManager manager, boolean isOnTheFly) {
    F appConfigFile = castToAppropriateConfigFile(file);
    // All three conditions must hold: the file has the subclass's type, the project has Spring
    // configured, and the service treats the file as an application config. Otherwise an empty
    // array is returned and nothing is reported.
    if (appConfigFile != null && SpringCommonUtils.isSpringConfigured(manager.getProject()) &&
        SpringBootConfigurationFileService.getInstance().isApplicationConfigurationFile(file)) {
      ModuleUtilCore.findModuleForPsiElement(file);
      // A new holder is made per call; isOnTheFly is passed on so problems are built for either
      // the editor or a batch run.
      ProblemsHolder problemsHolder = new ProblemsHolder(manager, file, isOnTheFly);
      SpringBootConfigFileHighlightingUtil configFileHighlightingUtil = new SpringBootConfigFileHighlightingUtil(problemsHolder);
      return checkFile(appConfigFile, problemsHolder, isOnTheFly, configFileHighlightingUtil);
    }
    return ProblemDescriptor.EMPTY_ARRAY;
  }

  @Nullable
  protected abstract F castToAppropriateConfigFile(@NotNull final PsiFile file);

  /**
   * Called only after the gates in the public checkFile pass; implementations register problems on
   * problemsHolder and return its results.
   */
  protected abstract ProblemDescriptor @NotNull [] checkFile(@NotNull F appConfigFile,
                                                             @NotNull ProblemsHolder problemsHolder,
                                                             boolean isOnTheFly,
                                                             @NotNull SpringBootConfigFileHighlightingUtil configFileHighlightingUtil);

  /**
   * Scans the element's text with IndexedAccessProcessor and turns each bracket problem it reports
   * into an error on the element. Offsets are relative to the element's own text, since that text
   * is what the processor scans.
   */
  protected static void checkIndexedAccess(@NotNull ProblemsHolder holder, @NotNull PsiElement element, @NotNull MetaConfigKey metaConfigKey) {
    new IndexedAccessProcessor(element.getText(), metaConfigKey) {
      protected void processMissingClosingBracket(int startIndex) {
        // Marks one character at startIndex.
        holder.registerProblem(element, LocalInspectionsBundle.getSpringMessage("missing_closing_]"), ProblemHighlightType.ERROR,
                               TextRange.from(startIndex, 1));
      }

      protected void processMissingIndex(int startIndex) {
        // Marks two characters from startIndex; with startIndex 4 the range covers offsets 4 and
        // 5.
        holder.registerProblem(element, LocalInspectionsBundle.getSpringMessage("missing_index_value"), ProblemHighlightType.ERROR,
                               TextRange.from(startIndex, 2));
      }

      protected void processMalformedIndex(TextRange textRange) {
        holder.registerProblem(element, LocalInspectionsBundle.getSpringMessage("index_value_must_be_integer"), ProblemHighlightType.ERROR,
                               textRange);
      }
    }.process();
  }

  public List<Couple<String>> getReplacementTokens() {
    return myReplacementTokenStorage.getReplacementTokens();
  }

  @Override
  public void readSettings(@NotNull Element node) throws InvalidDataException {
    // super.readSettings fills replacementTokens from the stored element first, and the storage is
    // then rebuilt from it, so these two calls must stay in this order.
    super.readSettings(node);
    myReplacementTokenStorage.deserialize(replacementTokens);
  }

  @Override
  public void writeSettings(@NotNull Element node) throws WriteExternalException {
    // The storage is serialized into the public field before super.writeSettings writes fields
    // out, so edits made in the options pane are the ones saved.
    replacementTokens = myReplacementTokenStorage.serialize();
    super.writeSettings(node);
  }

  @Override
  public @NotNull OptPane getOptionsPane() {
    // The list control is bound to the id "myReplacementTokenStorage"; getOptionController maps
    // that same id to the storage's tokens, so the two strings must match.
    return OptPane.pane(OptPane.stringList("myReplacementTokenStorage", LocalInspectionsBundle.getSpringMessage("replacement_tokens")));
  }

  @Override
  public @NotNull OptionController getOptionController() {
    return super.getOptionController()
      .onValue("myReplacementTokenStorage", myReplacementTokenStorage::getTokens);
  }


  /**
   * Quick fix base that carries the replacement key name and the deprecated key's metadata; each
   * subclass does the actual edit in invoke for its file format.
   */
  public static abstract class ReplaceDeprecatedKeyFixBase extends LocalQuickFixAndIntentionActionOnPsiElement {
    protected final String replacement;
    @SafeFieldForPreview protected final MetaConfigKey metaConfigKey;

    public ReplaceDeprecatedKeyFixBase(final PsiElement element, String replacement, MetaConfigKey metaConfigKey) {
      super(element);
      this.replacement = replacement;
      this.metaConfigKey = metaConfigKey;
    }

    @Override
    public abstract void invoke(@NotNull Project project,
                                @NotNull PsiFile file,
                                @Nullable Editor editor,
                                @NotNull PsiElement startElement,
                                @NotNull PsiElement endElement);

    @Override
    public @NotNull String getText() {
      // The shown text names the replacement key, while the family name below does not, so fixes
      // with different replacements still share one family.
      return LocalInspectionsBundle.getSpringMessage("use_replacement_key_0", replacement);
    }

    @Nls
    @Override
    public @NotNull String getFamilyName() {
      return LocalInspectionsBundle.getSpringMessage("use_replacement_key");
    }
  }
}
