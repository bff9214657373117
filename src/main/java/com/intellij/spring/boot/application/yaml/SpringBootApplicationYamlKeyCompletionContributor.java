/*
 * Offers Spring Boot configuration keys as basic completion in application YAML files, at the
 * document root, after an indent, or inside a key, whenever the APPLICATION_YAML_SB_1_2_OR_HIGHER
 * condition holds. The provider loads the meta config keys for the file and keeps those that match
 * the enclosing key's dotted name and are not yet present according to the accessor. It then tags
 * each item with its full key under CONFIG_KEY. On insertion, the shared handler reads that key
 * back, removes the typed text, and has the accessor create the key. It then moves the caret to
 * the new value.
 */
package com.intellij.spring.boot.application.yaml;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.completion.CompletionUtil;
import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.LookupElementDecorator;
import com.intellij.openapi.actionSystem.IdeActions;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKey;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.util.ObjectUtils;
import com.intellij.util.ProcessingContext;

import com.intellij.spring.SpringApiIcons;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.yaml.YAMLTokenTypes;
import org.jetbrains.yaml.psi.YAMLDocument;
import org.jetbrains.yaml.psi.YAMLFile;
import org.jetbrains.yaml.psi.YAMLKeyValue;

import static com.intellij.patterns.PlatformPatterns.psiElement;
import static com.intellij.spring.boot.application.yaml.SpringBootApplicationYamlReferenceContributor.APPLICATION_YAML_SB_1_2_OR_HIGHER;
import static com.intellij.spring.boot.application.yaml.SpringBootApplicationYamlUtil.SPRING_PROFILES_KEY;
import static com.intellij.spring.boot.application.yaml.SpringBootApplicationYamlUtil.getQualifiedConfigKeyName;

public class SpringBootApplicationYamlKeyCompletionContributor extends CompletionContributor {

  /**
   * One provider instance serves all three patterns, so every entry point yields the same
   * filtering and insertion behaviour.
   */
  public SpringBootApplicationYamlKeyCompletionContributor() {
    CompletionProvider<CompletionParameters> provider = new MyKeyCompletionProvider();
    // at document root or at line start (with indent)
    extend(CompletionType.BASIC,
           psiElement().withParent(YAMLDocument.class).with(APPLICATION_YAML_SB_1_2_OR_HIGHER),
           provider);
    // Covers a key typed at the start of an indented line inside a nested mapping, where the
    // parent is not the YAMLDocument.
    extend(CompletionType.BASIC,
           psiElement().afterLeaf(psiElement(YAMLTokenTypes.INDENT)).with(APPLICATION_YAML_SB_1_2_OR_HIGHER),
           provider);
    // in keys
    extend(CompletionType.BASIC,
           psiElement(LeafPsiElement.class).withElementType(YAMLTokenTypes.SCALAR_KEY).inside(YAMLKeyValue.class).with(APPLICATION_YAML_SB_1_2_OR_HIGHER),
           provider);
  }

  private static class MyKeyCompletionProvider extends CompletionProvider<CompletionParameters> {

    /**
     * Carries the full dotted key name on each lookup item from addCompletions to INSERT_HANDLER;
     * it is copyable user data, so it stays attached to the item the handler receives.
     */
    private static final Key<String> CONFIG_KEY = Key.create("ymlConfigKey");

    private static final InsertHandler<LookupElementDecorator<LookupElementBuilder>> INSERT_HANDLER =
      new InsertHandler<LookupElementDecorator<LookupElementBuilder>>() {
        @Override
        public void handleInsert(InsertionContext context, LookupElementDecorator<LookupElementBuilder> item) {
          String qualifiedKey = item.getCopyableUserData(CONFIG_KEY);
          assert qualifiedKey != null;
          // The accessor is built from the element at the start offset before the document is
          // edited.
          PsiElement currentElement = context.getFile().findElementAt(context.getStartOffset());
          assert currentElement != null : "no element at " + context.getStartOffset();
          SpringBootApplicationYamlAccessor accessor = new SpringBootApplicationYamlAccessor(currentElement);

          // The chosen item's text is removed and the document committed, so the PSI matches the
          // text before create builds the key at the same start offset.
          context.getDocument().deleteString(context.getStartOffset(), context.getTailOffset());
          context.commitDocument();
          YAMLKeyValue created = accessor.create(qualifiedKey, context.getStartOffset());
          assert created != null : qualifiedKey;

          // The caret lands on the created key's value, so the user can type the value straight
          // away.
          context.getEditor().getCaretModel().moveToOffset(created.getValue().getTextOffset());
        }
      };

    @Override
    protected void addCompletions(@NotNull CompletionParameters parameters, ProcessingContext context, @NotNull CompletionResultSet result) {
      YAMLFile yamlFile = (YAMLFile)parameters.getOriginalFile();
      PsiElement element = parameters.getPosition();
      // The position belongs to the completion copy of the file; the matching original element is
      // preferred when looking up the enclosing key, and the copy is used when that lookup finds
      // none.
      PsiElement originalElement = CompletionUtil.getOriginalElement(element);

      YAMLKeyValue parentYamlKeyValue = PsiTreeUtil.getParentOfType(originalElement, YAMLKeyValue.class);
      if (parentYamlKeyValue == null) {
        parentYamlKeyValue = PsiTreeUtil.getParentOfType(element, YAMLKeyValue.class);
      }

      final int invocationCount = parameters.getInvocationCount();
      // On the first invocation only, the popup advertises pressing completion again, which lifts
      // the prefix filter below.
      if (invocationCount <= 1) {
        result.addLookupAdvertisement("Press " + getActionShortcut(IdeActions.ACTION_CODE_COMPLETION) + " to see all configuration keys with different prefix");
      }

      // With the caret under "server:" on the first invocation, parentConfigKeyName is "server",
      // so only keys matching that prefix are offered. On a second invocation, or with no
      // enclosing key, it is "", which disables the filter.
      final String parentConfigKeyName = (parentYamlKeyValue != null) && (invocationCount <= 1) ? getQualifiedConfigKeyName(parentYamlKeyValue) : "";
      SpringBootApplicationYamlAccessor accessor = new SpringBootApplicationYamlAccessor(ObjectUtils.chooseNotNull(originalElement, element));
      List<SpringBootApplicationMetaConfigKey> configKeys = SpringBootApplicationMetaConfigKeyManager.getInstance().getAllMetaConfigKeys(yamlFile);
      for (SpringBootApplicationMetaConfigKey configKey : configKeys) {
        // Keys the accessor already finds are skipped, so no key is offered twice.
        if ((parentConfigKeyName.isEmpty() || configKey.matchesPrefix(parentConfigKeyName)) &&
            accessor.findExistingKey(configKey.getName()) == null) {
          LookupElementBuilder builder = configKey.getLookupElement();
          builder.putCopyableUserData(CONFIG_KEY, configKey.getName());
          LookupElementDecorator<LookupElementBuilder> insertHandler = LookupElementDecorator.withInsertHandler(builder, INSERT_HANDLER);
          result.addElement(configKey.tuneLookupElement(insertHandler));
        }
      }
      // spring.profiles is offered only in files holding more than one YAML document, and only
      // when the accessor does not already find it.
      if (yamlFile.getDocuments().size() > 1 && accessor.findExistingKey(SPRING_PROFILES_KEY) == null) {
        LookupElementBuilder builder = LookupElementBuilder.create(SPRING_PROFILES_KEY)
          .withIcon(SpringApiIcons.SpringProfile)
          .withTailText(" (Define profile(s) for this document)", true);
        builder.putCopyableUserData(CONFIG_KEY, SPRING_PROFILES_KEY);
        LookupElementDecorator<LookupElementBuilder> decorator = LookupElementDecorator.withInsertHandler(builder, INSERT_HANDLER);
        result.addElement(decorator);
      }

      // Other contributors add nothing further to this completion result.
      result.stopHere();
    }

  }
}
