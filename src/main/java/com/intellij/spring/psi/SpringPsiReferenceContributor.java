/*
 * Supplies references for string values and constant references inside annotation attributes, plus
 * placeholder property references in chosen annotation attributes when the project has Spring
 * facets. For the first kind, provideReferences finds the annotation entry around the element and
 * looks up JAM annotation metadata for it through SemService. It then hands the matching string
 * attribute's value to that attribute's JamConverter. The createReferences helpers handle values
 * built by concatenation, keep only references that belong to the current literal, and rewrap
 * references anchored elsewhere as VirtualReference on that literal.
 */
package com.intellij.spring.psi;

import com.intellij.codeInsight.completion.CompletionUtil;
import com.intellij.jam.JamConverter;
import com.intellij.jam.JamService;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.openapi.util.Pair;
import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.patterns.StandardPatterns;
import com.intellij.patterns.uast.UExpressionPattern;
import com.intellij.patterns.uast.UastPatterns;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiPolyadicExpression;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.psi.UastReferenceRegistrar;
import com.intellij.semantic.SemService;
import com.intellij.spring.constants.SpringReferencePatternConditions;
import com.intellij.spring.model.values.PlaceholderUtils;
import com.intellij.spring.properties.PropertiesUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UAnnotationUtils;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.UNamedExpression;
import org.jetbrains.uast.UPolyadicExpression;
import org.jetbrains.uast.UReferenceExpression;
import org.jetbrains.uast.UastContextKt;
import org.jetbrains.uast.UastLiteralUtils;
import org.jetbrains.uast.UastUtils;
import org.jetbrains.uast.expressions.UInjectionHost;

public final class SpringPsiReferenceContributor extends PsiReferenceContributor {

  /**
   * Reuses the given UElement when it already wraps psiElement, which avoids a second UAST
   * conversion; otherwise it converts afresh, and the result can be null.
   */
  private static final BiFunction<PsiElement, UElement, UElement> GET_U_ELEMENT = (psiElement, uElement) ->
    psiElement == uElement.getSourcePsi() ? uElement : UastContextKt.toUElement(psiElement);

  @Override
  public void registerReferenceProviders(final @NotNull PsiReferenceRegistrar registrar) {
    // A by-usage provider: getUExpression decides which expressions qualify, and provideReferences
    // receives both the matched expression's host and the element where it is used.
    UastReferenceRegistrar.registerReferenceProviderByUsage(
      registrar, getUExpression(),
      UastReferenceRegistrar.uastReferenceProviderByUsage(SpringPsiReferenceContributor::provideReferences),
      0.0
    );

    // Limited to injection-host expressions, so only literal-like values get placeholder
    // references.
    var expressionPattern = UastPatterns.injectionHostUExpression(false).withSourcePsiCondition(
      SpringReferencePatternConditions.PROJECT_HAS_SPRING_FACETS_CONDITION
    );

    // Each entry pairs a list of annotation names with a set of attribute names and is flattened
    // into one pattern per annotation name. For example, an entry with two annotations and
    // attributes "a","b" yields two patterns, each accepting either attribute; all patterns are
    // or-ed together.
    UastReferenceRegistrar.registerUastReferenceProvider(
      registrar,
      PsiJavaPatterns.or(
        PropertiesUtil.ANNOTATIONS_TO_ATTRIBUTES_WITH_$.stream()
          .flatMap(it -> it.first.stream()
            .map(annotationFqn -> Pair.create(annotationFqn, it.second)))
          .map(it -> expressionPattern.annotationParams(it.first, StandardPatterns.string().oneOf(it.second)))
          .toList()
          .toArray(UExpressionPattern[]::new)
      ),
      UastReferenceRegistrar.uastInjectionHostReferenceProvider(
        (uExpression, psiLanguageInjectionHost) ->
          PlaceholderUtils.getInstance()
            .createPlaceholderPropertiesReferences(psiLanguageInjectionHost)
      ),
      0.0
    );
  }

  /**
   * Returns the references from the first annotation meta that yields a non-null array, or an
   * empty array when none does. psiElement is either the injection host itself or another element
   * that uses the host's value.
   */
  private static PsiReference @NotNull [] provideReferences(
    @NotNull final UExpression uExpression, final @NotNull PsiLanguageInjectionHost psiLanguageInjectionHost, final @NotNull PsiElement psiElement
  ) {
    final var uElement = GET_U_ELEMENT.apply(psiElement, uExpression);
    if (uElement == null) return PsiReference.EMPTY_ARRAY;

    final var uAnnotationEntry = UAnnotationUtils.getContainingUAnnotationEntry(uElement);
    if (uAnnotationEntry == null) return PsiReference.EMPTY_ARRAY;

    final var uAnnotation = uAnnotationEntry.component1();
    // During completion psiElement can lie in a copied file; getOriginalOrSelf maps it back so the
    // metadata lookup below runs against the annotation in the real file.
    final var realUElement = GET_U_ELEMENT.apply(CompletionUtil.getOriginalOrSelf(psiElement), uExpression);

    @Nullable final var realAnnotationEntry = UAnnotationUtils.getContainingAnnotationEntry(realUElement);
    if (realAnnotationEntry == null) return PsiReference.EMPTY_ARRAY;

    // Each meta describes how JAM models this annotation; with none, there is no converter to
    // delegate to.
    final List<JamAnnotationMeta> annotationMetaList = SemService.getSemService(psiLanguageInjectionHost.getProject())
      .getSemElements(JamService.ANNO_META_KEY, realAnnotationEntry.component1());
    if (annotationMetaList.isEmpty()) return PsiReference.EMPTY_ARRAY;

    // getJam below needs the Java PSI of the annotation, so a UAST annotation without one yields
    // nothing.
    final var javaPsi = uAnnotation.getJavaPsi();
    if (javaPsi == null) return PsiReference.EMPTY_ARRAY;

    // The name of the attribute the element sits in, used to find that attribute's meta.
    final var attributeName = uAnnotationEntry.component2();

    // Only string attribute metas are kept; getJam returns either one element or a list, the
    // latter for array-valued attributes.
    return annotationMetaList.stream()
             .filter(Objects::nonNull)
             .map(meta -> meta.findAttribute(attributeName))
             .filter(JamStringAttributeMeta.class::isInstance)
             .map(JamStringAttributeMeta.class::cast)
             .map(meta ->
                    Pair.create(
                      meta.getConverter(),
                      meta.getJam(PsiElementRef.real(javaPsi))
                    ))
             .map(pair -> {
               final var jamConverter = pair.first;
               var attribute = pair.second;

               // When the element is the host itself, a single value is wrapped in a list so both
               // shapes go through createReferences. That helper keeps only the references that
               // belong to this host.
               if (psiElement == psiLanguageInjectionHost) {
                 if (attribute instanceof JamStringAttributeElement attributeElement) {
                   attribute = List.of(attributeElement);
                 }

                 if (attribute instanceof List<?> attributeList) {
                   return (PsiReference[])attributeList.stream()
                            .flatMap(it -> createReferences((JamStringAttributeElement) it, psiLanguageInjectionHost, jamConverter).stream())
                            .toArray(PsiReference[]::new);
                 }

                 // Neither shape matched, so null lets the search move to the next meta.
                 return null;
               }
               else {
                 // Usage case: the converter receives psiElement as the context element, so it
                 // anchors references there.
                 if (attribute instanceof JamStringAttributeElement attributeElement) {
                   return jamConverter.createReferences(attributeElement, psiLanguageInjectionHost, psiElement);
                 }

                 // For an array value, only the entry whose UAST tree contains uElement is used
                 // (strict is false, so the entry itself counts). When none matches, the empty
                 // array is non-null and ends the search.
                 if (attribute instanceof List<?> attributeList) {
                   for (final var element : attributeList) {
                     final var attributeElement = (JamStringAttributeElement) element;
                     final var attributeUElement = UastContextKt.toUElement(attributeElement.getPsiElement());
                     if (UastUtils.isUastChildOf(uElement, attributeUElement, false)) {
                       return jamConverter.createReferences(attributeElement, psiLanguageInjectionHost, psiElement);
                     }
                   }

                   return PsiReference.EMPTY_ARRAY;
                 }
               }

               // no usable attribute value here, try the next annotation meta
               return null;
             })
             .filter(Objects::nonNull)
             .findFirst().orElse(PsiReference.EMPTY_ARRAY);
  }

  /**
   * Accepts a reference expression inside an annotation unless its parent, or the parent of its
   * named-argument wrapper, is a concatenation. It also accepts any injection host, such as a
   * string literal, inside an annotation.
   */
  private UExpressionPattern.Capture<UExpression> getUExpression() {
    return UastPatterns.uExpression()
      .filter(uExpression -> {
        if (uExpression instanceof UReferenceExpression) {
          var annotationParent = uExpression.getUastParent();
          if (annotationParent instanceof UNamedExpression uNamedExpression) {
            annotationParent = uNamedExpression.getUastParent();
          }
          if (annotationParent instanceof UPolyadicExpression) {
            return false;
          }
          return Objects.nonNull(UAnnotationUtils.getContainingUAnnotationEntry(uExpression));
        }
        if (UastLiteralUtils.isInjectionHost(uExpression)) {
          return Objects.nonNull(UAnnotationUtils.getContainingUAnnotationEntry(uExpression));
        }
        return false;
      });
  }

  /**
   * The attribute value can be a concatenation, the host itself, another injection host, or
   * something else such as a constant reference.
   */
  private static List<PsiReference> createReferences(
    final @NotNull JamStringAttributeElement<Object> attributeElement,
    final @NotNull PsiLanguageInjectionHost psiLanguageInjectionHost, final @NotNull JamConverter<Object> jamConverter
  ) {
    final var attributePsiElement = attributeElement.getPsiElement();
    // In a concatenation containing the host as an operand, the converter sees the whole value, so
    // only references whose element is this host are kept. The rest belong to other operands. A
    // concatenation without the host gives nothing.
    if (attributePsiElement instanceof PsiPolyadicExpression psiPolyadicExpression) {
      if (Arrays.stream(psiPolyadicExpression.getOperands()).anyMatch(psiLanguageInjectionHost::equals)) {
        return createReferences(jamConverter, psiLanguageInjectionHost, attributeElement)
          .filter(it -> Objects.equals(it.getElement(), psiLanguageInjectionHost))
          .toList();
      }
      return List.of();
    }
    // A value that is a different injection host yields nothing. A value that is the host, or that
    // does not convert to an injection host at all, goes on to the converter.
    if (!Objects.equals(attributePsiElement, psiLanguageInjectionHost)) {
      final var uInjectionHost = UastContextKt.toUElement(attributePsiElement, UInjectionHost.class);
      if (uInjectionHost != null) {
        final var hostElement = uInjectionHost.getPsiLanguageInjectionHost();
        if (!Objects.equals(hostElement, psiLanguageInjectionHost)) {
          return List.of();
        }
      }
    }
    // References anchored on another element are rewrapped so that they report this host as their
    // element.
    return createReferences(jamConverter, psiLanguageInjectionHost, attributeElement)
      .map(it -> it.getElement() == psiLanguageInjectionHost ? it : new VirtualReference(psiLanguageInjectionHost, it))
      .toList();
  }

  /**
   * Passes the host as both the host and the context element, so the converter anchors references
   * on the literal itself.
   */
  private static @NotNull Stream<PsiReference> createReferences(
    final JamConverter<Object> jamConverter, final PsiLanguageInjectionHost psiLanguageInjectionHost,
    final JamStringAttributeElement<Object> attributeElement
  ) {
    return Arrays.stream(jamConverter.createReferences(
      attributeElement, psiLanguageInjectionHost, psiLanguageInjectionHost
    ));
  }

  /**
   * Reports the host as its element while keeping the wrapped reference's text range unchanged.
   * resolve, variants and softness all come from the wrapped reference.
   */
  static final class VirtualReference extends PsiReferenceBase<PsiElement> {
    private final @NotNull PsiReference psiReference;

    public VirtualReference(final @NotNull PsiElement psiElement, final @NotNull PsiReference psiReference) {
      super(psiElement, psiReference.getRangeInElement());

      this.psiReference = psiReference;
    }

    @Override
    public @Nullable PsiElement resolve() {
      return psiReference.resolve();
    }

    @Override
    public @NotNull Object [] getVariants() {
      return psiReference.getVariants();
    }

    @Override
    public boolean isSoft() {
      return psiReference.isSoft();
    }
  }
}
