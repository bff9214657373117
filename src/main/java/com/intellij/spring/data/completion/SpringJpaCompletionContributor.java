/*
 * Offers basic code completion for field identifiers in classes that SpringDataUtil treats as
 * repositories, proposing derived query method names built from the persistent entity's attribute
 * names. The constructor registers a provider behind a pattern that checks this context. The
 * provider resolves the entity and reads the field's name. getCompletionVariants then parses the
 * name and the typed prefix with QueryTree into leaf arrays and passes them to
 * completeTokenVariants or completeNewTokenVariants. Those concatenate the leaf expressions before
 * and after the caret around candidate names. Every candidate is built by createLookupElement,
 * whose insert handler reopens the popup so a method name can be composed one token at a time.
 */
package com.intellij.spring.data.completion;

import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.completion.PrefixMatcher;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PsiJavaElementPattern;
import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.persistence.model.PersistentAttribute;
import com.intellij.persistence.model.PersistentEntity;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiIdentifier;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiUtilBase;
import com.intellij.spring.data.util.QueryTree;
import com.intellij.spring.data.util.SpringDataUtil;
import com.intellij.spring.data.util.nodes.PropertyNode;
import com.intellij.spring.data.util.nodes.QueryNode;
import com.intellij.spring.data.util.nodes.SelectPropertyNode;
import com.intellij.spring.data.util.nodes.SimpleLeaf;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.HashSet;

import com.intellij.spring.SpringApiIcons;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringJpaCompletionContributor extends CompletionContributor {

  public SpringJpaCompletionContributor() {

    // The pattern accepts only an identifier whose parent is a field and whose nearest enclosing
    // class passes SpringDataUtil.isRepository, so identifiers anywhere else are left to other
    // contributors.
    final PsiJavaElementPattern.Capture<PsiIdentifier> elementPattern = PsiJavaPatterns.psiElement(PsiIdentifier.class)
            .withParent(PsiField.class)
            .with(new PatternCondition<PsiElement>("SpringDataRepository") {
              @Override
              public boolean accepts(@NotNull PsiElement psiElement, ProcessingContext context) {
                // getParentOfType yields null for an element outside any class, and the null check
                // turns that into a non-match.
                final PsiClass containingClass = PsiTreeUtil.getParentOfType(psiElement, PsiClass.class);
                return containingClass != null && SpringDataUtil.isRepository(containingClass);
              }
            });

     extend(
      CompletionType.BASIC,
              elementPattern,
            new CompletionProvider<CompletionParameters>() {
              @Override
              protected void addCompletions(@NotNull CompletionParameters parameters, @NotNull ProcessingContext context, @NotNull CompletionResultSet result) {
                // With a null entity nothing is added and stopHere is not reached, so other
                // contributors still supply their results.
                final PersistentEntity persistenceEntity = getPersistenceEntity(parameters);
                if (persistenceEntity != null) {
                  result.addAllElements(getCompletionVariants(persistenceEntity, getPsiFieldName(parameters), result.getPrefixMatcher()));
                  // Once an entity was found, later contributors are cut off, even when the
                  // variant set came back empty.
                  result.stopHere();
                }
              }
            }
    );
  }

  @Nullable
  private PersistentEntity getPersistenceEntity(@NotNull CompletionParameters parameters) {
    final PsiElement position = parameters.getPosition();
    // The entity comes from the same enclosing class that the pattern accepted as a repository.
    final PsiClass psiClass = PsiTreeUtil.getParentOfType(position, PsiClass.class);
    return SpringDataUtil.getPersistenceEntity(psiClass);
  }

  @Nullable
  private String getPsiFieldName(@NotNull CompletionParameters parameters) {
    // The cast relies on the pattern, which guarantees that the caret's parent is a PsiField.
    // getOriginalElement maps the completion copy back to the element in the edited file, and its
    // name is used as the full method name.
    final PsiMember psiField = (PsiMember) parameters.getPosition().getParent();
    final PsiMember member = PsiUtilBase.getOriginalElement(psiField, PsiMember.class);
     if (member != null) {
      return member.getName();
    }
    return null;
  }

  @NotNull
  private static Set<LookupElement> getCompletionVariants(@NotNull PersistentEntity persistenceEntity, @Nullable String fieldName, @NotNull PrefixMatcher matcher) {
    // Without a field name there is nothing to align the typed prefix against, so no variants are
    // offered.
    if (fieldName == null) {
      return Collections.emptySet();
    }
    final Set<LookupElement> completionVariants = new HashSet<LookupElement>();
 
    final String prefix = matcher.getPrefix();

     // A blank prefix means nothing has been typed yet, so only method prefixes and
     // prefix-plus-property names are offered.
     if (StringUtil.isEmptyOrSpaces(prefix)) {
      addSimpleCompletionVariants(completionVariants, persistenceEntity);
    } else {
      // The whole field name and the typed prefix are split separately. The prefix's last leaf
      // index then serves as a position into the field-name leaves.
      final QueryTree queryTree = new QueryTree(fieldName);
      final QueryTree prefixTree = new QueryTree(prefix);
      final QueryNode[] leaves = queryTree.toLeavesArray();
      final QueryNode[] prefixLeaves = prefixTree.toLeavesArray();
      // parse the prefix tree up to the cursor position
      if (prefixLeaves.length > 0 && leaves.length > 0) {
        // the last prefix leave either matches the method name leave at the same position or is still incomplete
        final int lastPrefixLeavePos = prefixLeaves.length - 1;
        // True when the leaf under the caret already equals the field name's leaf at that index,
        // i.e. that token is fully typed.
        final boolean completeLastLeave = leaves[lastPrefixLeavePos].getExpression().equals(prefixLeaves[lastPrefixLeavePos].getExpression());
        // The prefix and suffix are the concatenated leaves before and after the caret position,
        // so a candidate only replaces the leaf at that position and keeps the rest of the name.
        final String defMethodPrefix = getPrefixExpression(leaves, lastPrefixLeavePos);
        final String defMethodSuffix = getSuffixExpression(leaves, lastPrefixLeavePos);
         if (completeLastLeave) {

          // case 1 - the last prefix leave is a simple leave, go to the next leave
          if (leaves[lastPrefixLeavePos] instanceof SimpleLeaf && lastPrefixLeavePos + 1 < leaves.length) {
            // A fully typed simple leaf with another leaf after it moves completion onto that next
            // leaf, with prefix and suffix recomputed around it.
            final int nextLastPrefixLeavePos = lastPrefixLeavePos + 1;
            final String nextMethodPrefix = getPrefixExpression(leaves, nextLastPrefixLeavePos);
            final String nextMethodSuffix = getSuffixExpression(leaves, nextLastPrefixLeavePos);

            completeTokenVariants(completionVariants, leaves[nextLastPrefixLeavePos], nextMethodPrefix, nextMethodSuffix, persistenceEntity);

          } else {
            // case 2 : we should add next token and complete our property after it
            final String lastPrefix = defMethodPrefix + leaves[lastPrefixLeavePos].getExpression();
            // The finished leaf is appended to the prefix so that new tokens are proposed right
            // after it, while the original suffix is kept.
            completeNewTokenVariants(completionVariants, leaves[lastPrefixLeavePos], lastPrefix, defMethodSuffix, persistenceEntity);
          }
        } else {
          // case 3 - complete the current token
          completeTokenVariants(completionVariants, leaves[lastPrefixLeavePos], defMethodPrefix, defMethodSuffix, persistenceEntity);
        }
      }
    }

  return completionVariants;
  }

  private static void completeNewTokenVariants(@NotNull Set<LookupElement> completionVariants, @NotNull QueryNode lastNode, @NotNull String defPrefix, @NotNull String defSuffix, @NotNull PersistentEntity persistenceEntity) {
    if (lastNode instanceof SimpleLeaf) {
        // After a simple leaf, any entity property may follow.
        addSimpleCompletionVariants(completionVariants, defPrefix, defSuffix, getProperties(persistenceEntity));
    } else if (lastNode instanceof PropertyNode) {
      // return default property list (for empty property) or add current node keywords and child property list
      if (StringUtil.isEmptyOrSpaces(lastNode.getExpression()) ) {
          // A property node with a blank expression has no property yet, so the plain property
          // list is offered.
          addSimpleCompletionVariants(completionVariants, defPrefix, defSuffix, getProperties(persistenceEntity));
      } else {
        final PropertyNode propertyNode = (PropertyNode) lastNode;
        if (propertyNode.isDefaultKeyword()) {
          // Keywords are offered only when the node reports isDefaultKeyword. Child properties are
          // added in either case.
          addSimpleCompletionVariants(completionVariants, defPrefix, defSuffix, propertyNode.getPropertyKeywords());
        }
        // complex child property
        addChildrenPropertyVariants(completionVariants, defPrefix, defSuffix, persistenceEntity, propertyNode);
        // And, Or and OrderBy are offered only at the end of the name (empty suffix) and only
        // after a SelectPropertyNode.
        if (defSuffix.length() == 0) {
          if (lastNode instanceof SelectPropertyNode) {
            addSimpleCompletionVariants(completionVariants, defPrefix, defSuffix, getOperations());
          }
        }
      }
    }
  }

  private static void addChildrenPropertyVariants(@NotNull Set<LookupElement> completionVariants, @NotNull String defPrefix,  @NotNull String defSuffix, @NotNull PersistentEntity persistenceEntity, PropertyNode propertyNode) {
    // The property's type is resolved against the entity class. Only a class type that maps to a
    // persistent entity produces child variants.
    final PsiType childType = SpringDataUtil.resolveJpaProperty(propertyNode.getPropertyName(), persistenceEntity.getClazz().getValue());
    if (childType instanceof PsiClassType) {
      final PersistentEntity childPersistenceEntity = SpringDataUtil.getMappedPersistenceEntity(((PsiClassType) childType).resolve());
      if (childPersistenceEntity != null) {
        // add child complex properties
        for (PersistentAttribute childAttribute : childPersistenceEntity.getObjectModelHelper().getAttributes()) {
          // Attributes with a null name are skipped.
          final String name = childAttribute.getName().getStringValue();
          if (name != null) {
            final String childProperty = StringUtil.capitalize(name);
            // The node's keyword is put in front of the suffix, so a child lands between the
            // property and its keyword: prefix + Child + keyword + suffix. Each child is offered
            // both bare and with a leading underscore.
            addSimpleCompletionVariants(completionVariants, defPrefix, propertyNode.getKeyword() + defSuffix, Collections.singleton(childProperty));
            addSimpleCompletionVariants(completionVariants, defPrefix, propertyNode.getKeyword() + defSuffix, Collections.singleton("_" + childProperty));
          }
        }
      }
    }
  }

  private static void completeTokenVariants(@NotNull Set<LookupElement> completionVariants, @NotNull QueryNode node, @NotNull String defPrefix, @NotNull String defSuffix, @NotNull PersistentEntity persistenceEntity) {
    // Only property nodes get variants. Any other node adds nothing.
    if (node instanceof PropertyNode) {
      final Set<String> properties = getProperties(persistenceEntity);
      // Each property is offered both with and without the remaining suffix.
      addSimpleCompletionVariants(completionVariants, defPrefix, defSuffix, properties);
      if (StringUtil.isNotEmpty(defSuffix)) {
        addSimpleCompletionVariants(completionVariants, defPrefix, "", properties);
      }
      for (String property : properties) {
        final Set<String> propertyKeywords = ((PropertyNode) node).getPropertyKeywords();
        // Each property is then offered followed by every keyword of the node, e.g. property "age"
        // gives prefix + "Age" + keyword.
        addSimpleCompletionVariants(completionVariants, defPrefix + StringUtil.capitalize(property), defSuffix, propertyKeywords);
        if (StringUtil.isNotEmpty(defSuffix)) {
          addSimpleCompletionVariants(completionVariants, defPrefix + StringUtil.capitalize(property), "", propertyKeywords);
        }
      }

      // Child properties of the node's own property follow its capitalized name in the prefix.
      addChildrenPropertyVariants(completionVariants, defPrefix + StringUtil.capitalize(((PropertyNode) node).getPropertyName()), defSuffix, persistenceEntity, (PropertyNode) node);
    }
  }

  /**
   * For leaves "a", "b", "c" and i = 1, this yields "a". It yields an empty string when i is
   * outside the array.
   */
  private static String getPrefixExpression(QueryNode[] leaves, int i) {
    final StringBuffer sb = new StringBuffer();
    if (i < leaves.length) {
      for (int j = 0; j < i; j++) {
        sb.append(leaves[j].getExpression());
      }
    }
    return sb.toString();
  }

  /**
   * For leaves "a", "b", "c" and i = 1, this yields "c". It is empty when i is the last index.
   */
  private static String getSuffixExpression(QueryNode[] leaves, int i) {
    final StringBuffer sb = new StringBuffer();
    for (int j = i + 1; j < leaves.length; j++) {
      sb.append(leaves[j].getExpression());
    }
    return sb.toString();
  }

  private static void addSimpleCompletionVariants(@NotNull Set<LookupElement> completionVariants, @NotNull String defPrefix, @NotNull String defSuffix, @NotNull Set<String> properties) {
    for (String property : properties) {
     completionVariants.add(createLookupElement(defPrefix, StringUtil.capitalize(property), defSuffix));
      // When text follows the caret, a second variant without it is added so the user can also end
      // the name at this token.
      if (!StringUtil.isEmptyOrSpaces(defSuffix)) {
        completionVariants.add(createLookupElement(defPrefix, StringUtil.capitalize(property), ""));
      }
    }    
  }

  private static LookupElementBuilder createLookupElement(@NotNull String prefix, @NotNull String keyword, @NotNull String suffix) {
    // The lookup string is the full name including the suffix. The list shows prefix + keyword in
    // bold, with the suffix, or "..." when nothing follows, as grey tail text.
    final String fullToken = prefix + keyword + suffix;
    final LookupElementBuilder builder = LookupElementBuilder.create(fullToken).withPresentableText( prefix + keyword).bold().withTailText(StringUtil.isEmptyOrSpaces(suffix) ? "..." : suffix, true).withIcon(SpringApiIcons.Spring) ;
    return builder.withInsertHandler(new InsertHandler<LookupElement>() {
      @Override
      public void handleInsert(InsertionContext context, LookupElement item) {
        // Scheduling the popup after insertion reopens completion at once, so the next token can
        // be chosen without retyping.
        final AutoPopupController popupController = AutoPopupController.getInstance(context.getProject());
        popupController.scheduleAutoPopup(context.getEditor());
      }
    });
  }

  /**
   * Add list of `findBy` methods with persistence properties
   */
  private static void addSimpleCompletionVariants(@NotNull Set<LookupElement> completionVariants, @NotNull PersistentEntity persistenceEntity) {
    // For each method prefix, the bare prefix is added plus one name per property, e.g. "findBy"
    // with "name" gives "findByName".
    final Set<String> properties = getProperties(persistenceEntity);
    final Set<String> methodPrefixes = getMethodPrefixes();
    for (String methodPrefix : methodPrefixes) {
      completionVariants.add(createLookupElement("", methodPrefix, ""));
      for (String property : properties) {
        completionVariants.add(createLookupElement(methodPrefix, StringUtil.capitalize(property), ""));
      }
    }
  }

  private static Set<String> getMethodPrefixes() {
    // A HashSet does not fix iteration order, so the order of prefixes here does not matter.
    final Set<String> prefixes = new HashSet<String>();
    prefixes.add("findBy");
    prefixes.add("findDistinctBy");
    prefixes.add("getBy");
    prefixes.add("getDistinctBy");
    prefixes.add("readBy");
    prefixes.add("readDistinctBy");
    return prefixes;
  }
  
  private static Set<String> getProperties(@NotNull PersistentEntity persistenceEntity) {
    final Set<String> properties = new HashSet<String>();
    final List<? extends PersistentAttribute> attributes = persistenceEntity.getObjectModelHelper().getAttributes();
    for (PersistentAttribute attribute : attributes) {
      final String name = attribute.getName().getStringValue();
      // Null or empty attribute names are dropped. Duplicate names collapse into one entry.
      if (StringUtil.isNotEmpty(name)) {
        properties.add(name);
      }
    }
    return properties;
  }

  private static Set<String> getOperations() {
    // These operators are offered only at the end of a name after a select property node.
    final Set<String> operations = new HashSet<String>();
    operations.add("And");
    operations.add("Or");
    operations.add("OrderBy");
    return operations;
  }

}
