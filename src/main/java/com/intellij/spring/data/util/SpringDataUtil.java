/*
 * Static helpers that recognize Spring Data repositories and derived query method names, find a
 * repository's domain and id types, map the domain class to its JPA entity, and resolve property
 * paths in that entity. Type lookup follows the annotation route before type-parameter
 * substitution. Property resolution walks the entity's attributes, then recurses into fields of
 * class-typed attributes, using getChildPropertyExpression to strip the matched prefix at each
 * level.
 */
package com.intellij.spring.data.util;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.jam.JamService;
import com.intellij.jpa.util.JpaUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.persistence.model.PersistentAttribute;
import com.intellij.persistence.model.PersistentEntity;
import com.intellij.persistence.model.PersistentObject;
import com.intellij.persistence.roles.PersistenceClassRole;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.psi.util.PsiUtil;
import com.intellij.spring.data.jam.SpringRepositoryDefinition;

import java.util.List;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringDataUtil {
  /**
   * Anchored at the name's start: find, read or get, an optional part beginning with an upper-case
   * letter, then By; findByName and readUsersByAge match, while getName and findbyName do not.
   */
  public static final Pattern METHOD_TEMPLATE = Pattern.compile("^(find|read|get)(\\p{Upper}.*?)??By");

  public static boolean isQueryMethod(@NotNull PsiMethod psiMethod) {
    return METHOD_TEMPLATE.matcher(psiMethod.getName()).find();
  }

  /**
   * True when the class inherits Repository at any depth, or carries RepositoryDefinition on
   * itself or its hierarchy, as the final true argument asks.
   */
  public static boolean isRepository(@NotNull PsiClass psiClass) {
    return InheritanceUtil.isInheritor(psiClass, "org.springframework.data.repository.Repository") ||
           AnnotationUtil.isAnnotated(psiClass, "org.springframework.data.repository.RepositoryDefinition", true);
  }

  @NotNull
  public static List<SpringRepositoryDefinition> getRepositoryDefinitions(@NotNull Module module) {
    // Covers the module plus its dependencies and libraries, so definitions outside the module
    // itself are returned too.
    GlobalSearchScope scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module);
    JamService jamService = JamService.getJamService(module.getProject());
    List<SpringRepositoryDefinition> repositoryDefinitionList =
      jamService.getJamClassElements(SpringRepositoryDefinition.META, "org.springframework.data.repository.RepositoryDefinition", scope);
    return repositoryDefinitionList;
  }

  @Nullable
  public static PersistentEntity getPersistenceEntity(@Nullable PsiClass clazz) {
    // Non-repositories and repositories whose domain class cannot be determined both give null;
    // only the domain side of the pair is used.
    if (clazz == null || !isRepository(clazz)) return null;

    Pair<PsiClass, ? extends PsiType> types = substituteRepositoryTypes(clazz);
    if (types == null) return null;

    return getMappedPersistenceEntity(types);
  }

  @Nullable
  public static PersistentEntity getMappedPersistenceEntity(Pair<PsiClass, ? extends PsiType> types) {
    // The id type in the second element is ignored, and the pair itself must not be null.
    return getMappedPersistenceEntity(types.getFirst());
  }

  @Nullable
  public static PersistentEntity getMappedPersistenceEntity(@Nullable PsiClass psiClass) {
    final PersistenceClassRole[] roles = JpaUtil.getPersistenceRoles(psiClass);
    // Only the first persistence role is consulted; no roles, or a first role whose persistent
    // object is not an entity, gives null.
    if (roles.length == 0) return null;

    final PersistentObject persistentObject = roles[0].getPersistentObject();
    return persistentObject instanceof PersistentEntity ? (PersistentEntity)persistentObject : null;
  }

  @Nullable
  public static Pair<PsiClass, ? extends PsiType> substituteRepositoryTypes(@NotNull PsiClass psiClass) {
    final Project project = psiClass.getProject();
    // The annotation route's result is returned even when null, so an annotated class never falls
    // back to type-parameter substitution.
    if (AnnotationUtil.isAnnotated(psiClass, "org.springframework.data.repository.RepositoryDefinition", true)) {
      return substituteRepositoryDefinitionTypes(psiClass);
    }

    final PsiClassType type = JavaPsiFacade.getInstance(project).getElementFactory().createType(psiClass);
    // Reads Repository's type arguments as seen from this class: for an interface extending
    // CrudRepository<User, Long>, index 0 gives User and index 1 gives Long.
    final PsiType domainClassType = PsiUtil.substituteTypeParameter(type, "org.springframework.data.repository.Repository", 0, false);
    // A missing or non-class domain argument ends the lookup; the id type is not checked and may
    // be null.
    if (!(domainClassType instanceof PsiClassType)) return null;

    final PsiType idClassType = PsiUtil.substituteTypeParameter(type, "org.springframework.data.repository.Repository", 1, false);
    return Pair.create(((PsiClassType)domainClassType).resolve(), idClassType);
  }

  @Nullable
  private static Pair<PsiClass, ? extends PsiType> substituteRepositoryDefinitionTypes(@NotNull PsiClass psiClass) {
    final Project project = psiClass.getProject();
    final JamService jamService = JamService.getJamService(project);
    final SpringRepositoryDefinition definition = jamService.getJamElement(psiClass, SpringRepositoryDefinition.META);
    if (definition != null) {

      final PsiClass domainClass = definition.getDomainClass();
      if (domainClass == null) return null;

      final PsiClass idClass = definition.getIdClass();
      // A missing id class becomes PsiType.NULL, so this route never returns null as the second
      // element.
      return Pair.create(domainClass, idClass == null ? PsiType.NULL : PsiTypesUtil.getClassType(idClass));
    }

    return null;
  }

  @Nullable
  public static PsiType resolveJpaProperty(@NotNull String propertyName, @Nullable PsiClass psiClass) {
    if (psiClass == null) return null;

    final PersistentEntity entity = getMappedPersistenceEntity(psiClass);
    return entity != null ? resolveJpaProperty(propertyName, entity) : null;
  }

  @Nullable
  public static PsiType resolveJpaProperty(String propertyName, PersistentEntity entity) {
    final List<? extends PersistentAttribute> attributes = entity.getObjectModelHelper().getAttributes();
    // Attributes are tried in the model helper's order, and the first that resolves the whole
    // expression wins.
    for (PersistentAttribute attribute : attributes) {
      final PsiType res = resolveProperty(propertyName, attribute.getName().getStringValue(), attribute.getPsiType());
      if (res != null) return res;
    }
    return null;
  }

  @Nullable
  private static PsiType resolveProperty(@Nullable String expression, @Nullable String propertyName, @Nullable PsiType type) {
    if (type == null || StringUtil.isEmptyOrSpaces(propertyName) || StringUtil.isEmptyOrSpaces(expression)) return null;

    if (expression.equals(propertyName)) return type;

    // nested property: descend into the fields of the property's class
    if (type instanceof PsiClassType) {
      final String childExpression = getChildPropertyExpression(expression, propertyName);
      final PsiClass typeClass = ((PsiClassType)type).resolve();

      // Example: expression addressCity against property address of type Address leaves City,
      // which is capitalized, so every field of Address, inherited ones included, is tried with
      // city. A lower-case remainder, as addressee against address, is rejected, so a match needs
      // a word boundary.
      if (typeClass != null && !StringUtil.isEmptyOrSpaces(childExpression) && StringUtil.isCapitalized(childExpression)) {
        for (PsiField psiField : typeClass.getAllFields()) {
          PsiType res = resolveProperty(StringUtil.decapitalize(childExpression), psiField.getName(), psiField.getType());
          if (res != null) return res;
        }
      }
    }

    return null;
  }

  /**
   * True when the text after propertyName starts with an upper-case letter, meaning a nested
   * property follows.
   */
  private static boolean hasNextProperty(@NotNull String expression, @NotNull String propertyName) {
    final String nextExpression = getChildPropertyExpression(expression, propertyName);
    return StringUtil.isCapitalized(nextExpression);

  }

  @Nullable
  public static String getChildPropertyExpression(@Nullable String expression, @Nullable String propertyName) {
    if (expression == null || propertyName == null) return null;

    if (!expression.startsWith(propertyName)) return null;

    // (address_city, address) gives city, (addressCity, address) gives City, and (address_,
    // address) gives an empty string; a non-prefix returned null above.
    final String childPropertyName = expression.substring(propertyName.length(), expression.length());
    if (childPropertyName.equals("_")) return "";

    if (childPropertyName.startsWith("_")) return childPropertyName.substring(1, childPropertyName.length());

    return childPropertyName;
  }
}
