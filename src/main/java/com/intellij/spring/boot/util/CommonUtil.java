/*
 * Static helpers for Spring Boot configuration files and the Java types their keys bind to. They
 * check whether an element sits in an application configuration file, report unresolved references
 * in a value, and split comma-separated values into text ranges. They also unwrap arrays, List,
 * Set and Map types to reach element, key and value types, and match enum constants against
 * spelling variants of a value. Configuration-property prefixes are looked up from a method's
 * class or its enclosing class. No mutable state is shared; the only static field besides the
 * pattern is a stateless reference filter.
 */
package com.intellij.spring.boot.util;

import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.lang.jvm.JvmModifier;
import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.microservices.jvm.config.ConfigPlaceholderReference;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.DelimitedListProcessor;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.CommonClassNames;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiEnumConstant;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiWildcardType;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.JavaClassReference;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyContext;
import com.intellij.spring.boot.model.SpringBootConfigurationFileService;
import com.intellij.spring.boot.model.jam.ConfigurationProperties;
import com.intellij.spring.boot.psi.config.ApplicationConfigKeyPathPsiReference;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.MultiMap;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CommonUtil {
  /**
   * Checked with String.matches, so the whole text must match: an optional minus sign, then
   * digits; "12" and "-3" pass, "+2", "1.5" and "" do not.
   */
  public static final String INTEGER_PATTERN = "-?\\d+";

  /**
   * The original file is tested rather than the element's own file, so an element in a copied file
   * is judged by the file it came from; an element with no containing file gives false.
   */
  public static boolean isInApplicationConfigFile(@NotNull PsiElement psiElement, final Class<?> klass) {
    final PsiFile containingFile = psiElement.getContainingFile();
    if (containingFile != null) {
      final PsiFile originalFile = containingFile.getOriginalFile();
      return klass.isInstance(originalFile) &&
             SpringBootConfigurationFileService.getInstance().isApplicationConfigurationFile(originalFile);
    }
    return false;
  }


  /**
   * Placeholder references are left out of the resolve check done in highlightValue.
   */
  private static final Condition<PsiReference> NOT_CONFIG_PLACEHOLDER_REFERENCE = (r) -> !(r instanceof ConfigPlaceholderReference);

  /**
   * Several references can start at the same offset; an offset is reported only if none of its
   * references resolves. For example, unresolved A at offset 0 is recorded, then resolved B at 0
   * removes it and marks 0 resolved, so a later unresolved C at 0 is skipped. Only non-soft
   * unresolved references are registered, as errors.
   */
  public static void highlightValue(@NotNull PsiElement valueElement, @NotNull final ProblemsHolder holder) {
    final List<PsiReference> valueReferences = ContainerUtil.filter(valueElement.getReferences(), NOT_CONFIG_PLACEHOLDER_REFERENCE);

    final MultiMap<Integer, PsiReference> unresolvedReferences = new MultiMap<>();
    final Set<Integer> resolvedReferencesOffsets = new HashSet<>();

    for (PsiReference reference : valueReferences) {
      final int startOffset = reference.getRangeInElement().getStartOffset();
      final boolean unresolved;
      if (reference instanceof PsiPolyVariantReference) {
        // A poly-variant reference counts as resolved if it yields any candidate at all.
        unresolved = ((PsiPolyVariantReference)reference).multiResolve(false).length == 0;
      }
      else {
        unresolved = reference.resolve() == null;
      }

      if (!unresolved) {
        // Drops unresolved references already recorded at this offset, since the offset now has a
        // resolving reference.
        unresolvedReferences.remove(startOffset);
        resolvedReferencesOffsets.add(startOffset);
        if (reference instanceof JavaClassReference) {
        }
      }
      else {
        if (!resolvedReferencesOffsets.contains(startOffset)) {
          unresolvedReferences.putValue(startOffset, reference);
        }
      }
    }

    for (PsiReference reference : unresolvedReferences.values()) {
      if (!reference.isSoft()) {
        holder.registerProblem(reference, ProblemsHolder.unresolvedReferenceMessage(reference), ProblemHighlightType.ERROR);
      }
    }
  }

  /**
   * Returns one range per comma-separated token, relative to the element start, with surrounding
   * whitespace trimmed. With value text "a, b" and value offset 1, the tokens "a" and " b" give
   * ranges 1..2 and 4..5.
   */
  public static List<TextRange> getListValueRanges(@NotNull PsiElement element) {
    final String valueText = ElementManipulators.getValueText(element);
    final int valueOffset = ElementManipulators.getOffsetInElement(element);

    final List<TextRange> result = new SmartList<>();
    new DelimitedListProcessor(",") {
      @Override
      protected void processToken(int start, int end, boolean delimitersOnly) {
        final TextRange tokenRange = new TextRange(start, end);
        final String tokenTextTrimmed = tokenRange.substring(valueText).trim();

        // map the trimmed token back to its range within the element
        final int tokenTextTrimmedStartOffset = valueText.indexOf(tokenTextTrimmed, start);

        // Searching from the token start keeps an equal, earlier token from being matched; a blank
        // token trims to "" and yields an empty range at its start.
        TextRange realRange = TextRange.from(tokenTextTrimmedStartOffset + valueOffset, tokenTextTrimmed.length());
        result.add(realRange);
      }
    }.processText(valueText);

    return result;
  }

  /**
   * List and Set arguments are unwrapped recursively, an array by one level: List<Set<String>> and
   * List<String[]> both give String, while String[][] gives String[]. A raw List becomes Object;
   * any other type comes back unchanged.
   */
  @Contract("null -> null; !null -> !null")
  @Nullable
  public static PsiType unwrapIndexed(@Nullable PsiType type) {
    if (type == null) {
      return null;
    }

    if (type instanceof PsiArrayType) {
      return ((PsiArrayType)type).getComponentType();
    }

    PsiType parameterType = getTypeParameter(type, CommonClassNames.JAVA_UTIL_LIST, 0);
    if (parameterType == null) {
      parameterType = getTypeParameter(type, CommonClassNames.JAVA_UTIL_SET, 0);
    }

    return parameterType != null ? unwrapIndexed(parameterType) : type;
  }

  /**
   * True for classes with no qualified name, classes in java.lang, and enums.
   */
  public static boolean stopResolvingProperty(@NotNull PsiClass psiClass) {
    return psiClass.getQualifiedName() == null ||
           psiClass.getQualifiedName().startsWith("java.lang.") ||
           psiClass.isEnum();
  }

  @Nullable
  public static PsiType getTypeParameter(@Nullable PsiType type, @NotNull String requiredBaseClass, int index) {
    // Reads the arguments of the given type itself, not of requiredBaseClass: for Map<String,
    // Integer>, index 1 gives Integer. A raw type gives Object, an index past the last argument
    // gives null, and a type that is not a class type inheriting from requiredBaseClass gives
    // null.
    if (type instanceof PsiClassType && InheritanceUtil.isInheritor(type, requiredBaseClass)) {
      PsiType[] parameters = ((PsiClassType)type).getParameters();
      if (parameters.length == 0) {
        return getObjectType(type.getResolveScope());
      }
      else {
        return parameters.length < index + 1 ? null : parameters[index];
      }
    }

    return null;
  }

  /**
   * Returns null when the scope has no project.
   */
  public static  PsiType getObjectType(@NotNull GlobalSearchScope scope) {
    Project project = scope.getProject();
    return project == null ? null : JavaPsiFacade.getInstance(project).getElementFactory().createTypeByFQClassName("java.lang.Object", scope);
  }

  @Nullable
  public static PsiType getMapKeyType(@Nullable PsiType psiType) {
    return getTypeParameter(psiType, CommonClassNames.JAVA_UTIL_MAP, 0);
  }

  @Nullable
  public static PsiType getMapValueType(@Nullable PsiType psiType) {
    return getTypeParameter(psiType, CommonClassNames.JAVA_UTIL_MAP, 1);
  }

  @NotNull
  public static ConfigKeyPathReference getNext(@NotNull PsiElement element, @NotNull ApplicationConfigKeyContext context) {
    return new ApplicationConfigKeyPathPsiReference(element, context);
  }

  @Nullable
  public static PsiClass getPsiClass(@Nullable PsiType psiType) {
    // For a wildcard such as "? extends Foo", the class is taken from its extends bound.
    if (psiType instanceof PsiWildcardType) {
      psiType = ((PsiWildcardType)psiType).getExtendsBound();
    }
    return PsiTypesUtil.getPsiClass(psiType);
  }

  @NotNull
  public static List<String> getEnumReferenceVariants(@NotNull String value) {
    // "foo-bar" gives "foo-bar", "foo_bar" and "foobar"; a value without hyphens yields the same
    // string three times.
    return List.of(value, value.replace("-", "_"), value.replace("-", ""));
  }

  @Nullable
  public static PsiElement resolveEnumReference(@NotNull final List<String> variants,
                                                @NotNull PsiClass psiClass,
                                                final boolean ignoreCase) {
    // Returns the first enum constant whose name equals any variant, or null; with ignoreCase,
    // variant "foo_bar" matches constant FOO_BAR.
    return ContainerUtil.find(psiClass.getFields(), field ->
      field instanceof PsiEnumConstant &&
      ContainerUtil.or(variants, name -> ignoreCase ? name.equalsIgnoreCase(field.getName()) : name.equals(field.getName()))
    );
  }

  /**
   * "list[0]" passes; "a]" fails because there is no '['.
   */
  public static boolean hasIndexedAccess(@NotNull String value) {
    return StringUtil.endsWithChar(value, ']') && StringUtil.containsChar(value, '[');
  }
  
  /**
   * Delegates with isBindingConstructor set to false.
   */
  @Nullable
  public static String getConfigurationPropertyPrefix(final PsiMethod psiMethod) {
    return getConfigurationPropertyPrefix(psiMethod, false);
  }
  
  @Nullable
  public static String getConfigurationPropertyPrefix(final PsiMethod psiMethod, final boolean isBindingConstructor) {
    // A prefix is returned only for a public, non-static, non-abstract method in a concrete,
    // non-interface Spring bean candidate class that has a ConfigurationProperties element. An
    // element without a prefix gives "", and every other case gives null.
    if (psiMethod.hasModifier(JvmModifier.PUBLIC) &&
        !psiMethod.hasModifier(JvmModifier.STATIC) &&
        !psiMethod.hasModifier(JvmModifier.ABSTRACT)) {
      final PsiClass psiClass = psiMethod.getContainingClass();
      if (psiClass != null && !psiClass.isInterface() && !psiClass.hasModifier(JvmModifier.ABSTRACT)) {
        if (SpringCommonUtils.isSpringBeanCandidateClass(psiClass)) {
          final ConfigurationProperties configurationProperties = getConfigurationProperties(psiClass);
          if (configurationProperties != null) {
            final String configurationPropertyPrefix = configurationProperties.getPrefixString();
            return configurationPropertyPrefix != null 
                   ? configurationPropertyPrefix 
                   : "";
          }
        }
      }
    }
    return null;
  }

  @Nullable
  private static ConfigurationProperties getConfigurationProperties(PsiClass psiClass) {
    {
      // The class's own element wins; otherwise only the directly enclosing class is checked, not
      // classes further out.
      final ConfigurationProperties test = ConfigurationProperties.JAM_CLASS_META.getJamElement(psiClass);
      if (test != null) return test;
    }
    {
      final PsiClass containingClass = psiClass.getContainingClass();
      if (containingClass != null) {
        return ConfigurationProperties.JAM_CLASS_META.getJamElement(containingClass);
      }
    }
    return null;
  }
}
