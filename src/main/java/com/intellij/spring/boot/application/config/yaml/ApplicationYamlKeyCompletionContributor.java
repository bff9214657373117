/*
 * Registers one key completion provider for YAML application config files at several caret
 * positions. These are non-comment elements two levels under a mapping or document, an element
 * inside a scalar after an indent, an element right after an indent, a key token of a key-value
 * pair, and a leaf two levels under a sequence item. Every pattern is narrowed by the same
 * PATTERN_CONDITION from the YAML reference contributor, so all positions share one file check and
 * one provider instance.
 */
package com.intellij.spring.boot.application.config.yaml;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.spring.boot.application.yaml.SpringBootApplicationYamlKeyCompletionProvider;
import com.intellij.spring.boot.psi.config.yaml.ApplicationYamlPsiReferenceContributor;

import java.util.stream.Stream;

import org.jetbrains.yaml.YAMLTokenTypes;
import org.jetbrains.yaml.psi.YAMLDocument;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.jetbrains.yaml.psi.YAMLMapping;
import org.jetbrains.yaml.psi.YAMLScalar;
import org.jetbrains.yaml.psi.YAMLSequenceItem;

import static com.intellij.patterns.PlatformPatterns.psiComment;
import static com.intellij.patterns.PlatformPatterns.psiElement;

public class ApplicationYamlKeyCompletionContributor extends CompletionContributor {
  public ApplicationYamlKeyCompletionContributor() {
    final CompletionProvider<CompletionParameters> provider = new SpringBootApplicationYamlKeyCompletionProvider();
    final PatternCondition<? super PsiElement> condition = ApplicationYamlPsiReferenceContributor.PATTERN_CONDITION;
    // Base pattern for the first four positions; it excludes comments so that completion does not
    // open inside them.
    final PsiElementPattern.Capture<PsiElement> cut = psiElement().andNot(psiComment());
    Stream.<PsiElementPattern.Capture<? extends PsiElement>>of(

      cut.withSuperParent(2 /*YAMLKeyValue -> YAMLMapping*/, YAMLMapping.class),
      cut.withSuperParent(2 /*YAMLKeyValue -> YAMLDocument*/, YAMLDocument.class),

      // inside a scalar that follows an indent
      cut.withParent(
        psiElement(YAMLScalar.class).afterLeaf(psiElement(YAMLTokenTypes.INDENT))
      ),

      // directly after an indent
      cut.afterLeaf(
        psiElement(YAMLTokenTypes.INDENT)
      ),

      // key token of a key-value pair
      psiElement(LeafPsiElement.class).withElementType(YAMLTokenTypes.SCALAR_KEY).withParent(YAMLKeyValue.class),

      // leaf inside a sequence item
      psiElement(LeafPsiElement.class).withSuperParent(2 /*YAMLScalarText -> YAMLSequenceItem*/, YAMLSequenceItem.class)
    ).forEach(c -> {
      // Each pattern is registered for basic completion only, with the shared condition added to
      // it.
      extend(CompletionType.BASIC, c.with(condition), provider);
    });
  }
}
