package com.intellij.spring.boot.application.yaml;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiElement;
import com.intellij.spring.boot.application.config.yaml.ApplicationYamlDocumentProcessor;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.spring.boot.util.YamlUtils;
import com.intellij.util.ProcessingContext;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.yaml.psi.YAMLKeyValue;

/**
 * Completes the keys of application YAML files at a key position: the full names of the configuration keys below the
 * enclosing key (or of all keys when invoked again), leaving out keys the document has, and the next segments of the
 * names (to be completed level by level).
 */
public class SpringBootApplicationYamlKeyCompletionProvider extends CompletionProvider<CompletionParameters> {
  @Override
  protected void addCompletions(@NotNull CompletionParameters parameters, ProcessingContext context, @NotNull CompletionResultSet result) {
    PsiElement element = parameters.getPosition();
    Module module = ModuleUtilCore.findModuleForPsiElement(parameters.getOriginalFile());
    // Configuration keys are per module, so without one nothing is offered.
    if (module == null) return;
    SpringBootApplicationMetaConfigKeyManager manager = SpringBootApplicationMetaConfigKeyManager.getInstance();
    MetaConfigKeyManager.ConfigKeyNameBinder binder = manager.getConfigKeyNameBinder(module);
    List<? extends MetaConfigKey> keys = manager.getAllMetaConfigKeys(module);
    YAMLKeyValue parentKeyValue = YamlUtils.getParentKeyValue(element, null);
    // On the first invocation inside "server:", parentName is "server", so key "server.port" is
    // offered as "port". When invoked again (count 2), or with no enclosing key, parentName is ""
    // and "server.port" is offered in full.
    String parentName = parentKeyValue != null && parameters.getInvocationCount() <= 1 ? YamlUtils.getQualifiedConfigKeyName(parentKeyValue) : "";
    YamlUtils.addCompletionAddIfNeeded(parameters, result);
    // The processor is built on the position element with the binder, so the existence check below
    // looks at the document that holds the caret.
    ApplicationYamlDocumentProcessor processor = new ApplicationYamlDocumentProcessor(element, binder);
    for (MetaConfigKey key : keys) {
      // With a parent, only keys the binder matches against the parent name are kept; the binder
      // does the matching rather than a plain string prefix test.
      if (!parentName.isEmpty() && !binder.matchesPrefix(key, parentName)) continue;
      // A key the document already defines is never offered again.
      if (processor.findExistingKey(key.getName()) != null) continue;
      // The substring drops the parent name and the one character after it, the dot between
      // segments.
      String lookupString = parentName.isEmpty() ? key.getName() : key.getName().substring(parentName.length() + 1);
      LookupElementBuilder builder = key.getPresentation().getLookupElement(lookupString);
      result.addElement(key.getPresentation().tuneLookupElement(builder.withInsertHandler(YamlUtils.INSERT_COLON_AND_NEW_LINE_INSERT_HANDLER)));
    }
    // The segment-wise items of the current line are added after all full-name items and are not
    // filtered here.
    for (LookupElement component : YamlUtils.getCurrentLineKeyComponents(element, binder, parentName, keys)) {
      result.addElement(component);
    }
  }
}
