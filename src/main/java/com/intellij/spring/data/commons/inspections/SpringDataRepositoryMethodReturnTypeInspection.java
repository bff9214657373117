/*
 * Flags repository query methods whose declared return type cannot carry the repository's domain
 * type. checkRepositoryMethod takes the domain class from the pair and asks
 * isAssignableReturnType. That method tries the raw return type first, then one unwrapped type
 * argument, then an Iterable element inside that argument, testing each with
 * isAssignableTypeOrProjectionType. That test accepts supertypes of the domain type, type
 * variables, declared projections, and classes whose property methods mirror domain properties or
 * carry @Value. If all of these fail, the method name is parsed into a PartTree, and delete or
 * count methods may return long instead.
 */
package com.intellij.spring.data.commons.inspections;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiIdentifier;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeParameter;
import com.intellij.psi.util.PropertyUtil;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.psi.util.PsiUtil;
import com.intellij.spring.data.commons.SpringDataCommonsConstants;
import com.intellij.spring.data.commons.util.SpringDataUtil;
import com.intellij.spring.data.commons.util.parser.PartTree;
import com.intellij.spring.data.rest.SpringProjectionJamComponent;
import com.intellij.spring.data.rest.SpringRepositoryRestResource;
import com.intellij.spring.data.utils.SpringDataBundle;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringDataRepositoryMethodReturnTypeInspection extends SpringDataRepositoriesInspection {

  @Override
  protected void checkRepositoryMethod(@NotNull ProblemsHolder holder,
                                       @NotNull PsiClass repositoryClass,
                                       @NotNull PsiMethod psiMethod, @NotNull Module module,
                                       @NotNull Pair<PsiClass, ? extends PsiType> typePair) {

    PsiClass domainType = typePair.first;
    // Without a resolved domain class there is nothing to compare against, so no problem is
    // reported.
    if (domainType == null) return;

    if (!isAssignableReturnType(domainType, repositoryClass, psiMethod)) {
      PsiIdentifier identifier = psiMethod.getNameIdentifier();
      // Problems are anchored on the method name, so a method without a name identifier is
      // skipped.
      if (identifier != null) {
        holder.registerProblem(identifier, SpringDataBundle.message("incorrect.method.return.type", domainType.getQualifiedName()));
      }
    }
  }

  /**
   * Check that method's return type either matches repository's root type or domain class's projection type.
   *
   * @param domainClass     repository's root type
   * @param repositoryClass repository
   * @param psiMethod       method
   * @return if method's return type matches repository's root type or domain class's projection type
   */
  public static boolean isAssignableReturnType(@NotNull PsiClass domainClass, @NotNull PsiClass repositoryClass, @NotNull PsiMethod psiMethod) {
    PsiType returnType = psiMethod.getReturnType();
    PsiClassType type = PsiTypesUtil.getClassType(domainClass);
    // A method with no return type is never accepted.
    if (returnType == null) return false;
    if (isAssignableTypeOrProjectionType(type, returnType, repositoryClass)) {
      return true;
    }

    // Only the first non-null extraction is kept, so the GeoResults lookup wins over the Iterable
    // lookup, which in turn wins over the wrapper-name list.
    PsiType typeParameter = substituteGeoResultsTypeParameter(returnType);
    typeParameter = typeParameter != null ? typeParameter : PsiUtil.extractIterableTypeParameter(returnType, false);
    typeParameter = typeParameter != null ? typeParameter : getSubstitutedTypeParameters(returnType);

    if (typeParameter != null) {
      if (isAssignableTypeOrProjectionType(type, typeParameter, repositoryClass)) {
        return true;
      }

      // A second unwrapping step handles an Iterable nested in a wrapper: if the previous step
      // yielded List<User>, this yields User.
      typeParameter = PsiUtil.extractIterableTypeParameter(typeParameter, false);
      if (typeParameter != null && isAssignableTypeOrProjectionType(type, typeParameter, repositoryClass)) {
        return true;
      }
    }

    String name = psiMethod.getName();
    // The method name is parsed only after every type check has failed, for example deleteByEmail
    // or countByAge.
    PartTree partTree = new PartTree(name, domainClass);
    PartTree.Subject subject = partTree.getSubject();

    if (subject.isDelete() || subject.isCountProjection()) {
      // Delete and count methods pass when long is assignable to the declared type, as with a
      // method declared to return long.
      return returnType.isAssignableFrom(PsiType.LONG);
    }

    return false;
  }

  /**
   * Check if type is assignable or a projection type.
   *
   * @param domainType       domain type
   * @param methodReturnType method return type
   * @param repositoryClass  repository class
   * @return if type is assignable or a projection type
   */
  public static boolean isAssignableTypeOrProjectionType(@NotNull PsiClassType domainType,
                                                         @NotNull PsiType methodReturnType,
                                                         @NotNull PsiClass repositoryClass) {
    // Any supertype of the domain type passes directly, such as Object or an interface the entity
    // implements.
    if (methodReturnType.isAssignableFrom(domainType)) {
      return true;
    }

    if (methodReturnType instanceof PsiClassType) {
      PsiClass projectionClass = ((PsiClassType)methodReturnType).resolve();
      PsiClass domainClass = domainType.resolve();

      if (projectionClass != null && domainClass != null) {
        // A type-variable return type, as in <T> T findByName(String name, Class<T> type), is
        // accepted without further checks because the caller picks the concrete type.
        if (projectionClass instanceof PsiTypeParameter) {
          return true;
        }

        // Explicit projection declarations are checked before the structural comparison of
        // methods.
        if (isExplicitProjectionType(projectionClass, domainClass, repositoryClass)) {
          return true;
        }

        if (hasProjectionMethods(projectionClass, domainClass)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Check whether {@code projectionClass} is defined as projection either by a simple type annotation {@link SpringProjectionJamComponent}
   * or through a {@link SpringRepositoryRestResource} annotation in accordance to the {@code repositoryClass}.
   *
   * @return whether {@code projectionClass} is an explicitly declared projection
   */
  private static boolean isExplicitProjectionType(@NotNull PsiClass projectionClass,
                                                  @NotNull PsiClass domainClass,
                                                  @NotNull PsiClass repositoryClass) {
    SpringProjectionJamComponent projectionJamComponent =
      SpringProjectionJamComponent.META.getJamElement(projectionClass);

    if (projectionJamComponent != null) {
      // The projection annotation may list several domain classes, and matching any one of them is
      // enough.
      for (PsiClass aClass : projectionJamComponent.getDomainClasses()) {
        if (aClass.equals(domainClass)) {
          return true;
        }
      }
    }

    SpringRepositoryRestResource restResource = SpringRepositoryRestResource.META.getJamElement(repositoryClass);
    // A projection named on the repository's REST resource annotation counts for this repository,
    // whatever domain classes its own annotation lists.
    if (restResource != null && projectionClass.equals(restResource.getProjectionClass())) {
      return true;
    }

    return false;
  }

  private static boolean hasProjectionMethods(@NotNull PsiClass projectionClass, @NotNull PsiClass domainClass) {
    Set<String> domainClassProperties = SpringDataUtil.getProperties(domainClass);
    PsiMethod[] methods = projectionClass.getMethods();

    if (methods.length == 0) {
      return false;
    }

    for (PsiMethod method : methods) {
      String propertyName = PropertyUtil.getPropertyName(method);
      if (propertyName == null) {
        continue;
      }

      boolean methodHasClosedProjection = domainClassProperties.contains(propertyName);
      boolean methodHasOpenProjection = AnnotationUtil.isAnnotated(method, "org.springframework.beans.factory.annotation.Value", true);

      if (!(methodHasClosedProjection || methodHasOpenProjection)) {
        // A single unmatched property method rejects the whole class.
        return false;
      }
    }

    return true;
  }

  public static PsiType substituteGeoResultsTypeParameter(PsiType returnType) {
    // The varargs helper is given GeoResults as the only wrapper name to look for.
    return getSubstitutedTypeParameters(returnType, SpringDataCommonsConstants.GEO_RESULTS);
  }

  @Nullable
  private static PsiType getSubstitutedTypeParameters(@Nullable PsiType returnType) {
    // The names passed here are the wrapper types whose type argument is tried as the element
    // type: Optional, Stream, futures, single geo results, geo pages, and RxJava and Reactor
    // types.
    return getSubstitutedTypeParameters(
      returnType,
      Optional.class.getName(),
      Stream.class.getName(),
      SpringDataCommonsConstants.GUAVA_OPTIONAL,
      SpringDataCommonsConstants.GUAVA_CONCURRENT_LISTENABLE_FUTURE,
      "java.util.concurrent.Future",
      SpringDataCommonsConstants.JAVA_UTIL_CONCURRENT_COMPLETABLE_FUTURE,
      SpringDataCommonsConstants.SPRING_UTIL_CONCURRENT_LISTENABLE_FUTURE,
      SpringDataCommonsConstants.GEO_RESULT,
      SpringDataCommonsConstants.GEO_PAGE,
      SpringDataCommonsConstants.RX_OBSERVABLE,
      SpringDataCommonsConstants.RX_SINGLE,
      SpringDataCommonsConstants.REACTOR_MONO,
      SpringDataCommonsConstants.REACTOR_FLUX
    );
  }

  @NonNls
  @NotNull
  @Override
  public String getShortName() {
    return "SpringDataRepositoryMethodReturnTypeInspection";
  }
}
