/*
 * Supplies converters for the values of Spring bean properties on persistence beans. Each
 * converter registers through GenericDomValueConvertersRegistry.Provider together with a condition
 * that picks the values it handles. The shared condition factory matches a value by the name of
 * its enclosing Spring property. So packagesToScan gets package-list conversion, mappingResources
 * gets class-path resource references, and annotatedPackages gets package references. Both
 * reference-producing converters split the value on commas and shift each piece's offset into the
 * PSI element's coordinates.
 */
package com.intellij.spring.persistence.integration;

import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.PackageReferenceSet;
import com.intellij.spring.model.converters.PackageListConverter;
import com.intellij.spring.model.utils.SpringReferenceUtils;
import com.intellij.spring.model.utils.resources.SpringResourcesBuilder;
import com.intellij.spring.model.utils.resources.SpringResourcesUtil;
import com.intellij.spring.model.values.converters.resources.ResourceValueConverter;
import com.intellij.spring.model.xml.beans.SpringProperty;
import com.intellij.util.PairProcessor;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.Converter;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.converters.values.GenericDomValueConvertersRegistry;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless holder for the nested converters and the condition factory they share.
 */
public class SpringIntegrationProjectComponent {


  public static class MyPackageConverter extends PackageListConverter implements GenericDomValueConvertersRegistry.Provider {

    /**
     * The provider hands out this instance itself, so the registered converter and the owner of
     * the condition are one object.
     */
    public Converter getConverter() {
      return this;
    }

    @Override
    public Condition<Pair<PsiType, GenericDomValue>> getCondition() {
      return createBeanPropertyCondition("packagesToScan", true);
    }
    
    /**
     * Overrides the delimiter characters used by the inherited package-list handling, so only a
     * comma separates entries here.
     */
    protected String getDelimiters() {
      return ",";
    }
  }

  /**
   * Builds a condition that accepts a value only when its nearest enclosing SpringProperty exists
   * and has the name propertyName. A value outside any property gets a null name, and the equals
   * check then fails. The PsiType half of the pair is not consulted.
   */
  private static Condition<Pair<PsiType, GenericDomValue>> createBeanPropertyCondition(final String propertyName, final boolean annotationsOnly) {
    return new Condition<Pair<PsiType, GenericDomValue>>() {
      public boolean value(final Pair<PsiType, GenericDomValue> elem) {
        final GenericDomValue domValue = elem.getSecond();
        SpringProperty property = domValue.getParentOfType(SpringProperty.class, true);
        final String name = property == null ? null : property.getName().getStringValue();
        return propertyName.equals(name);
      }
    };
  }

  public static class MappingResourcesConverter extends ResourceValueConverter implements GenericDomValueConvertersRegistry.Provider {

    /**
     * Turns each comma-separated piece of the value into class-path resource references and merges
     * them in order. A piece's offset within the value is added to the value's start inside the
     * element. For example, a piece at offset 10 in a value that begins at offset 1, after an
     * opening quote, is resolved at element offset 11.
     */
    @NotNull
    public PsiReference[] createReferences(final GenericDomValue genericDomValue,
                                           final PsiElement element,
                                           final ConvertContext context) {
      final ArrayList<PsiReference> result = new ArrayList<PsiReference>();
      // Offset of the value text inside the element; without it, references would be shifted by
      // the quote or tag prefix.
      final int startInElement = ElementManipulators.getOffsetInElement(element);
      SpringReferenceUtils.processSeparatedString(genericDomValue.getStringValue(), ",", new PairProcessor<String, Integer>() {
        public boolean process(final String s, final Integer offset) {
          final PsiReference[] references = SpringResourcesUtil.getInstance().getClassPathReferences(
            SpringResourcesBuilder.create(element, s).offset(offset + startInElement));
          ContainerUtil.addAll(result, references);
          // Returning true keeps processing the remaining pieces.
          return true;
        }
      });
      // When no piece yields a reference, the shared empty array is returned instead of a new one.
      return result.isEmpty() ? PsiReference.EMPTY_ARRAY : result.toArray(new PsiReference[result.size()]);
    }

    public Converter getConverter() {
      return this;
    }

    public Condition<Pair<PsiType,GenericDomValue>> getCondition() {
      return createBeanPropertyCondition("mappingResources", false);
    }
  }


  public static class AnnotatedPackagesConverter extends ResourceValueConverter implements GenericDomValueConvertersRegistry.Provider {

    /**
     * Splits the value the same way as MappingResourcesConverter, but each piece becomes a
     * PackageReferenceSet anchored at its element offset, and all of its references are appended.
     */
    @NotNull
    public PsiReference[] createReferences(final GenericDomValue genericDomValue,
                                           final PsiElement element,
                                           final ConvertContext context) {
      final ArrayList<PsiReference> result = new ArrayList<PsiReference>();
      final int startInElement = ElementManipulators.getOffsetInElement(element);
      SpringReferenceUtils.processSeparatedString(genericDomValue.getStringValue(), ",", new PairProcessor<String, Integer>() {
        public boolean process(final String s, final Integer offset) {
          result.addAll(new PackageReferenceSet(s, element, startInElement + offset).getReferences());
          return true;
        }
      });
      return result.isEmpty() ? PsiReference.EMPTY_ARRAY : result.toArray(new PsiReference[result.size()]);
    }

    public Converter getConverter() {
      return this;
    }

    public Condition<Pair<PsiType,GenericDomValue>> getCondition() {
      return createBeanPropertyCondition("annotatedPackages", true);
    }
  }

}
