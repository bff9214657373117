/*
 * Inspects Spring Boot YAML configuration files and turns what it finds into problems with quick
 * fixes. checkFile walks every key-value pair of each YAML document through one shared consumer,
 * which reports unresolved config-key path or hint references, highlights scalar values, flags
 * deprecated keys and unknown leaf keys, and collects keys that may be repeated. After each
 * document the collected names seen more than once are reported, and the collection is cleared
 * before the next document. ReplaceDeprecatedKeyFix moves a deprecated key's value under its
 * replacement key, and ShowDuplicateKeysQuickFix opens a navigation popup over all occurrences of
 * a duplicated key.
 */
package com.intellij.spring.boot.inspections.config;

import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo;
import com.intellij.codeInsight.navigation.PsiTargetNavigator;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.codeInspection.util.IntentionFamilyName;
import com.intellij.codeInspection.util.IntentionName;
import com.intellij.ide.DataManager;
import com.intellij.lang.ASTNode;
import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyManager;
import com.intellij.microservices.jvm.config.MetaConfigKeyReference;
import com.intellij.microservices.jvm.config.hints.HintPsiReferenceBase;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorModificationUtilEx;
import com.intellij.openapi.editor.impl.ImaginaryEditor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiRecursiveElementVisitor;
import com.intellij.psi.PsiReference;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.boot.application.config.SpringBootConfigFileHighlightingUtil;
import com.intellij.spring.boot.application.config.yaml.ApplicationYamlDocumentProcessor;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.spring.boot.bundle.LocalInspectionsBundle;
import com.intellij.spring.boot.util.CommonUtil;
import com.intellij.spring.boot.util.YamlUtils;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.MultiMap;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.yaml.YAMLTokenTypes;
import org.jetbrains.yaml.completion.YamlKeyCompletionInsertHandler;
import org.jetbrains.yaml.psi.YAMLDocument;
import org.jetbrains.yaml.psi.YAMLFile;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.jetbrains.yaml.psi.YAMLMapping;
import org.jetbrains.yaml.psi.YAMLScalar;
import org.jetbrains.yaml.psi.YAMLSequence;
import org.jetbrains.yaml.psi.YAMLSequenceItem;
import org.jetbrains.yaml.psi.YAMLValue;

/**
 * Checks Spring Boot YAML config files: unresolved keys and references, deprecated keys with a
 * replacement fix, and keys defined more than once within a single document of the file.
 */
public final class ApplicationYamlInspection extends ApplicationConfigInspection<YAMLFile> {
  /**
   * Narrows the inspected file to the YAML type through the shared static check below.
   */
  @Override
  protected @Nullable YAMLFile castToAppropriateConfigFile(@NotNull PsiFile psiFile) {
    return castToConfigFile(psiFile);
  }

  /**
   * Returns null for any file that is not a YAMLFile, so callers must handle a null result.
   */
  public static YAMLFile castToConfigFile(final @NotNull PsiFile psiFile) {
    return psiFile instanceof YAMLFile ? (YAMLFile)psiFile : null;
  }

  /**
   * Registers all findings in the given holder while walking the documents, then returns the
   * holder's accumulated results, so problems registered by the highlighting helper calls end up
   * in the same array.
   */
  @Override
  protected ProblemDescriptor @NotNull[] checkFile(@NotNull final YAMLFile yamlFile, @NotNull final ProblemsHolder problemsHolder, final boolean isOnTheFly,
                                                   @NotNull final SpringBootConfigFileHighlightingUtil configFileHighlightingUtil) {
    final List<YAMLDocument> yamlDocuments = yamlFile.getDocuments();

    // Maps a resolved config key name to every pair bound to it; it is filled by the consumer and
    // emptied after each document, so the count of repeats is per document.
    final MultiMap<String, YAMLKeyValue> duplicateKeys = new MultiMap<>();

    // Runs once per key-value pair; pairs without a key element are ignored entirely.
    final Consumer<YAMLKeyValue> consumer = yamlKeyValue -> {
      final PsiElement keyElement = yamlKeyValue.getKey();
      if (keyElement != null) {
        final PsiReference[] references = yamlKeyValue.getReferences();
        final MetaConfigKeyReference<?> metaKeyReference = ContainerUtil.findInstance(references, MetaConfigKeyReference.class);
        // Path keys are handled by the reference checks below, while other keys go through the
        // deprecation, duplicate and unknown-key checks further down; the two paths never both run
        // for one pair.
        final boolean isMetaKeyPath = YamlUtils.isConfigKeyPath(metaKeyReference);
        if (isMetaKeyPath) {
          final MetaConfigKey metaConfigKey = metaKeyReference.getResolvedKey();
          if (metaConfigKey != null) {
            checkIndexedAccess(problemsHolder, keyElement, metaConfigKey);
          }

          // Only hard references of the two config kinds that fail to resolve become errors; soft
          // references are left to other checks.
          for (final PsiReference reference : references) {
            if ((reference instanceof ConfigKeyPathReference || reference instanceof HintPsiReferenceBase) &&
                !reference.isSoft() && reference.resolve() == null) {
              problemsHolder.registerProblem(reference, ProblemsHolder.unresolvedReferenceMessage(reference),
                                             ProblemHighlightType.ERROR);
            }
          }
        }

        // Value highlighting runs for both kinds of key, covering a scalar value or the scalar
        // items of a sequence, but not values nested in mappings.
        final YAMLValue keyValueValue = yamlKeyValue.getValue();
        if (keyValueValue instanceof YAMLScalar) {
          CommonUtil.highlightValue(keyValueValue, problemsHolder);
        }
        else if (keyValueValue instanceof YAMLSequence) {
          for (final YAMLSequenceItem sequenceItem : ((YAMLSequence)keyValueValue).getItems()) {
            final YAMLValue itemValue = sequenceItem.getValue();
            if (itemValue instanceof YAMLScalar) {
              CommonUtil.highlightValue(itemValue, problemsHolder);
            }
          }
        }

        if (!isMetaKeyPath) {
          final MetaConfigKey metaConfigKey = metaKeyReference != null ? metaKeyReference.getResolvedKey() : null;
          if (metaConfigKey != null) {
            // A deprecated key is flagged when it is a map group or its value is not a mapping;
            // for example, a deprecated non-map-group key holding a nested mapping is not flagged
            // here.
            if (metaConfigKey.getDeprecation() != MetaConfigKey.Deprecation.NOT_DEPRECATED &&
                (metaConfigKey.isAccessType(MetaConfigKey.AccessType.MAP_GROUP) || !(keyValueValue instanceof YAMLMapping))) {
              LocalQuickFix @NotNull[] fixes = LocalQuickFix.EMPTY_ARRAY;

              final String replacement = metaConfigKey.getDeprecation().getReplacement();
              // The replace fix is offered only when the replacement key is absent from the
              // document, so applying it never creates a second copy of that key.
              if (replacement != null && newKeyDoesNotExist(keyElement, replacement)) {
                fixes = new LocalQuickFix[]{new ReplaceDeprecatedKeyFix(keyElement, replacement, metaConfigKey, isOnTheFly)};
              }
              configFileHighlightingUtil.highlightDeprecatedConfigKey(keyElement, metaConfigKey, fixes);
            }

            // Normal keys always count toward duplicates; indexed keys count only when written
            // without an index in the key text, so distinct indexed entries are not reported as
            // repeats.
            if (metaConfigKey.isAccessType(MetaConfigKey.AccessType.NORMAL) ||
                metaConfigKey.isAccessType(MetaConfigKey.AccessType.INDEXED) && !CommonUtil.hasIndexedAccess(yamlKeyValue.getKeyText())) {
              duplicateKeys.putValue(metaConfigKey.getName(), yamlKeyValue);
            }
          }
          else if (noValueOrScalar(keyValueValue)) {
            final String configKeyFullText = YamlUtils.getQualifiedConfigKeyName(yamlKeyValue);
            configFileHighlightingUtil.highlightUnresolvedConfigKey(keyElement, yamlKeyValue, configKeyFullText, isOnTheFly);
          }
        }
      }
    };

    // Each YAML document is checked on its own, so the same key in two documents of one file is
    // not a duplicate.
    for (final YAMLDocument yamlDocument : yamlDocuments) {
      yamlDocument.acceptChildren(new PsiRecursiveElementVisitor() {
        @Override
        public void visitElement(@NotNull PsiElement psiElement) {
          // Children are visited before the element itself, so nested pairs reach the consumer
          // before their enclosing pair.
          super.visitElement(psiElement);
          if (psiElement instanceof YAMLKeyValue) {
            consumer.accept((YAMLKeyValue)psiElement);
          }
        }
      });

      // MultiMap holds no empty entries, so "size != 1" keeps the names seen two or more times in
      // this document, and every occurrence gets its own problem.
      duplicateKeys.entrySet().stream()
                   .filter(entry -> entry.getValue().size() != 1)
                   .forEach(entry -> {
                     final String duplicateConfigKey = entry.getKey();
                     entry.getValue()
                          .forEach(yamlKeyValue -> problemsHolder.registerProblem(yamlKeyValue,
                                                                                  LocalInspectionsBundle.getSpringMessage(
                                                                                    "duplicate_configuration_key_0",
                                                                                    duplicateConfigKey),
                                                                                  new ShowDuplicateKeysQuickFix(duplicateConfigKey,
                                                                                                                entry.getValue())));
                   });
      // Clearing here keeps counts from the previous document from leaking into the next one.
      duplicateKeys.clear();
    }

    return problemsHolder.getResultsArray();
  }

  /**
   * Despite its name, this also accepts sequences: anything except a mapping counts as a leaf
   * value.
   */
  private static boolean noValueOrScalar(@Nullable PsiElement valueElement) {
    return valueElement == null || valueElement instanceof YAMLScalar || valueElement instanceof YAMLSequence;
  }

  /**
   * Searches the document around the key element for the replacement key through the same document
   * processor the fix uses to create it.
   */
  private static boolean newKeyDoesNotExist(@NotNull PsiElement keyElement, @NotNull String replacement) {
    final ApplicationYamlDocumentProcessor accessor =
      new ApplicationYamlDocumentProcessor(keyElement, SpringBootApplicationMetaConfigKeyManager.getInstance());
    return accessor.findExistingKey(replacement) == null;
  }

  /**
   * Replaces a deprecated key by its replacement, keeping the old value when types allow and
   * otherwise leaving an empty value for completion.
   */
  private static final class ReplaceDeprecatedKeyFix extends ReplaceDeprecatedKeyFixBase {
    /**
     * When false, the fix does not move the editor to the new key after applying.
     */
    private final boolean isOnTheFly;

    private ReplaceDeprecatedKeyFix(@NotNull PsiElement keyElement, @NotNull String replacement, @NotNull MetaConfigKey metaConfigKey, boolean isOnTheFly) {
      super(keyElement, replacement, metaConfigKey);
      this.isOnTheFly = isOnTheFly;
    }

    /**
     * Does nothing unless the element sits in a key-value pair, a module is found and the pair's
     * qualified name still binds to the deprecated key.
     */
    @Override
    public void invoke(@NotNull Project project, @NotNull PsiFile psiFile, @Nullable Editor editor,
                       @NotNull PsiElement startPsiElement, @NotNull PsiElement endPsiElement) {
      final YAMLKeyValue keyValue = PsiTreeUtil.getParentOfType(startPsiElement, YAMLKeyValue.class);
      if (keyValue != null) {
        final Module module = ModuleUtilCore.findModuleForPsiElement(startPsiElement);
        if (module != null) {
          final String configKeyName = YamlUtils.getQualifiedConfigKeyName(keyValue);
          final SpringBootApplicationMetaConfigKeyManager metaConfigKeyManager = SpringBootApplicationMetaConfigKeyManager.getInstance();
          final MetaConfigKeyManager.ConfigKeyNameBinder binder = metaConfigKeyManager.getConfigKeyNameBinder(module);
          if (binder.bindsTo(metaConfigKey, configKeyName)) {
            final ApplicationYamlDocumentProcessor accessor = new ApplicationYamlDocumentProcessor(startPsiElement, metaConfigKeyManager);
            final YAMLValue keyValueElement = keyValue.getValue();
            if (keyValueElement != null) {
              // The value is copied before the old pair is deleted, because deletion removes the
              // original from the tree.
              final YAMLValue valueCopy = (YAMLValue)keyValueElement.copy();
              if (valueCopy instanceof YAMLSequence) {
                // Sequence items are re-indented since the copy will be placed at a different
                // nesting depth.
                YamlKeyCompletionInsertHandler.trimSequenceItemIndents((YAMLSequence)valueCopy);
              }

              YAMLMapping parentMapping = keyValue.getParentMapping();
              if (parentMapping != null) {
                YamlUtils.deleteYamlKeyValue(parentMapping, keyValue);
                // An imaginary editor means the fix runs for a preview, so creation is told not to
                // modify the real document and no popup or navigation follows.
                final boolean noModification = editor instanceof ImaginaryEditor;
                final YAMLKeyValue newKeyValue = accessor.create(replacement, !noModification);
                if (newKeyValue != null) {
                  if (valueCopy != null) {
                    // Looks up the replacement's metadata to compare its type against the
                    // deprecated key's type.
                    final MetaConfigKey newKey = metaConfigKeyManager.findApplicationMetaConfigKey(module, replacement);
                    // The old value is kept whenever either type is unknown or the old type is
                    // assignable to the new one.
                    if (newKey == null ||
                        newKey.getType() == null ||
                        metaConfigKey.getType() == null ||
                        newKey.getType().isAssignableFrom(metaConfigKey.getType())) {
                      newKeyValue.setValue(valueCopy);
                    }
                    else {
                      // value type is incompatible with the new key: leave the value empty and offer completion after the colon
                      if (editor == null) {
                        // Without an editor the new key stays without a value and nothing further
                        // is done.
                        return;
                      }
                      // The first colon child of the new pair is the separator; the caret goes
                      // right after it so a space and then completion can follow.
                      final ASTNode[] children = newKeyValue.getNode().getChildren(TokenSet.create(YAMLTokenTypes.COLON));
                      editor.getCaretModel().moveToOffset(children[0].getTextRange().getEndOffset());
                      // PSI edits leave the document blocked, so it must be unblocked before
                      // inserting text through the editor and committed afterwards so PSI matches
                      // the text again.
                      PsiDocumentManager.getInstance(project).doPostponedOperationsAndUnblockDocument(editor.getDocument());
                      EditorModificationUtilEx.insertStringAtCaret(editor, " ");
                      PsiDocumentManager.getInstance(project).commitDocument(editor.getDocument());
                      if (!noModification) {
                        AutoPopupController.getInstance(project).scheduleAutoPopup(editor);
                      }
                      return;
                    }
                  }

                  // Moves the editor to the new key only for a real, interactive run.
                  if (isOnTheFly && !noModification) {
                    newKeyValue.navigate(true);
                  }
                }
              }
            }
          }
        }
      }
    }

    @Override
    public @NotNull IntentionPreviewInfo generatePreview(@NotNull Project project, @NotNull ProblemDescriptor previewDescriptor) {
      IntentionPreviewInfo superInfo = super.generatePreview(project, previewDescriptor);
      // Swaps a plain diff preview for one that does not trim, otherwise leaving the base preview
      // unchanged.
      return superInfo == IntentionPreviewInfo.DIFF ? IntentionPreviewInfo.DIFF_NO_TRIM : superInfo;
    }
  }

  /**
   * Offers a popup listing every occurrence of one duplicated key name so the user can jump to any
   * of them.
   */
  public static class ShowDuplicateKeysQuickFix implements LocalQuickFix {
    private final String applicationConfigKey;
    /**
     * Smart pointers follow the elements across edits; a pointer whose element is gone
     * dereferences to null and is dropped when the popup is built.
     */
    private final Collection<SmartPsiElementPointer<PsiElement>> duplicateKeyPsiElements;

    public ShowDuplicateKeysQuickFix(@NotNull final String applicationConfigKey,
                                     final @NotNull Collection<? extends PsiElement> prefixKeyPsiElements) {
      this.applicationConfigKey = applicationConfigKey;

      // The first element only supplies the project, so the collection must not be empty;
      // checkFile always passes two or more elements.
      final PsiElement psiElement = ContainerUtil.getFirstItem(prefixKeyPsiElements);
      final SmartPointerManager smartPointerManager = SmartPointerManager.getInstance(psiElement.getProject());
      duplicateKeyPsiElements = ContainerUtil.map(prefixKeyPsiElements,
                                                  psiKeyElement -> smartPointerManager.createSmartPsiElementPointer((PsiElement)psiKeyElement));
    }

    @Override
    public boolean startInWriteAction() {
      // Only a popup is shown and nothing is edited, so no write action is needed.
      return false;
    }

    @Override
    public @NotNull IntentionPreviewInfo generatePreview(@NotNull Project project, @NotNull ProblemDescriptor previewDescriptor) {
      // The fix changes no text, so there is nothing to preview.
      return IntentionPreviewInfo.EMPTY;
    }

    @Override
    public @IntentionName @NotNull String getName() {
      return LocalInspectionsBundle.getSpringMessage("show_duplicates_for", applicationConfigKey);
    }

    @Override
    public @IntentionFamilyName @NotNull String getFamilyName() {
      return LocalInspectionsBundle.getSpringMessage("show_duplicates");
    }

    @Override
    public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
      // The data context is taken from the focused component asynchronously, and the popup opens
      // only once it arrives, positioned for that context.
      DataManager.getInstance().getDataContextFromFocusAsync().onSuccess(context -> {
        new PsiTargetNavigator(
          () -> ContainerUtil.mapNotNull(duplicateKeyPsiElements, pointer -> pointer.dereference())).createPopup(project, LocalInspectionsBundle.getSpringMessage("duplicate_for", applicationConfigKey)).showInBestPositionFor(context);
      });
    }
  }
}
