/*
 * Builds one reference for each non-empty property leaf of a query method's name. QueryTree splits
 * the name into leaves whose texts join back into the name, so a running sum of leaf lengths
 * locates each property. Resolution and completion read the entity found for the repository class.
 */
package com.intellij.spring.data.references;

import com.intellij.openapi.util.TextRange;
import com.intellij.persistence.model.PersistentAttribute;
import com.intellij.persistence.model.PersistentEntity;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiIdentifier;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.spring.data.util.QueryTree;
import com.intellij.spring.data.util.SpringDataUtil;
import com.intellij.spring.data.util.nodes.PropertyNode;
import com.intellij.spring.data.util.nodes.QueryNode;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * References from the properties named in a repository query method's name ("findByLastName") to the attributes
 * of the repository's entity. Each reference covers the property's text in the method's name, without its
 * keyword; a nested property ("addressCity") refers to the entity's attribute it starts with.
 */
public class SpringJpaRepositoryPsiReferenceProvider extends PsiReferenceProvider {
  @Override
  public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
    if (!(element instanceof PsiMethod method)) return PsiReference.EMPTY_ARRAY;
    PsiIdentifier identifier = method.getNameIdentifier();
    PsiClass repositoryClass = method.getContainingClass();
    String name = method.getName();
    // A method without a name identifier, a containing class or text ranges gets no references.
    if (identifier == null || repositoryClass == null || name == null || identifier.getTextRange() == null ||
        method.getTextRange() == null) {
      return PsiReference.EMPTY_ARRAY;
    }
    PersistentEntity entity = SpringDataUtil.getPersistenceEntity(repositoryClass);
    if (entity == null) return PsiReference.EMPTY_ARRAY;

    // Reference ranges are relative to the method element, so the identifier's start is converted
    // into an offset within the method's text. Annotations or modifiers before the name make this
    // offset larger than zero.
    int nameOffset = identifier.getTextRange().getStartOffset() - method.getTextRange().getStartOffset();
    List<PsiReference> references = new ArrayList<>();
    int offset = 0;
    // Every leaf, whether property or keyword, advances the offset by its full length, which keeps
    // later ranges aligned with the name.
    for (QueryNode node : new QueryTree(name).toLeavesArray()) {
      int length = node.getExpression().length();
      if (node instanceof PropertyNode property && !property.getPropertyName().isEmpty()) {
        // The keyword's length is cut off the end of the leaf, so the range starts at the leaf and
        // covers the rest. For example, a 14-character leaf with a 4-character keyword gives a
        // range of 10.
        int propertyLength = length - property.getKeyword().length();
        TextRange range = TextRange.from(nameOffset + offset, propertyLength);
        references.add(new PropertyReference(method, range, property.getPropertyName(), entity));
      }
      offset += length;
    }
    return references.toArray(PsiReference.EMPTY_ARRAY);
  }

  private static final class PropertyReference extends PsiReferenceBase<PsiMethod> {
    private final String myPropertyName;
    private final PersistentEntity myEntity;

    PropertyReference(@NotNull PsiMethod method, @NotNull TextRange range, @NotNull String propertyName, @NotNull PersistentEntity entity) {
      super(method, range);
      myPropertyName = propertyName;
      myEntity = entity;
    }

    /** The entity's attribute whose name the property is or starts with (followed by a nested property). */
    @Override
    @Nullable
    public PsiElement resolve() {
      for (PersistentAttribute attribute : myEntity.getObjectModelHelper().getAttributes()) {
        String attributeName = attribute.getName().getStringValue();
        if (attributeName == null) continue;
        String rest = SpringDataUtil.getChildPropertyExpression(myPropertyName, attributeName);
        // An empty rest is an exact match, and a rest starting with an upper-case letter is read
        // as a nested property after the attribute. A null or lower-case rest rejects the
        // attribute, and the first attribute accepted wins.
        if (rest != null && (rest.isEmpty() || Character.isUpperCase(rest.charAt(0)))) return attribute.getPsiMember();
      }
      return null;
    }

    @Override
    public Object @NotNull [] getVariants() {
      List<Object> names = new ArrayList<>();
      // Every named attribute is offered, with no filtering by the typed text.
      for (PersistentAttribute attribute : myEntity.getObjectModelHelper().getAttributes()) {
        String attributeName = attribute.getName().getStringValue();
        if (attributeName != null) names.add(attributeName);
      }
      return names.toArray();
    }
  }
}
