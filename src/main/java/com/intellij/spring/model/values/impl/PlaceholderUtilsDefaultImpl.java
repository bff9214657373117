/*
 * Supplies a PlaceholderUtils subclass in which every method throws UnsupportedOperationException,
 * so any call that a subclass does not override fails at run time. PlaceholderUtilsImpl extends it
 * and overrides only isDefaultPlaceholder and the PsiElement overload of
 * createPlaceholderPropertiesReferences. Every other method here still throws when it is called
 * through that subclass.
 */
package com.intellij.spring.model.values.impl;

import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.values.PlaceholderUtils;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.beans.SpringValueHolderDefinition;
import com.intellij.util.xml.GenericDomValue;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every method below has the same body, so the nullness annotations on return types only state the
 * declared contract, and no value is ever returned from this class itself.
 */
public class PlaceholderUtilsDefaultImpl extends PlaceholderUtils {
  public Set<PropertiesFile> getResources(final Collection<? extends SpringBeanPointer<?>> resourceBundles) {
    throw new UnsupportedOperationException();
  }

  @NotNull
  public Set<PropertiesFile> getPropertiesFile(final Pair<String, PsiElement> pair) {
    throw new UnsupportedOperationException();
  }

  public List<Pair<String, PsiElement>> getLocations(final CommonSpringBean propertyPlaceholderElement) {
    throw new UnsupportedOperationException();
  }

  public boolean containsDefaultPlaceholderDefinitions(@NotNull GenericDomValue props) {
    throw new UnsupportedOperationException();
  }

  public boolean isRawTextPlaceholder(final GenericDomValue value) {
    throw new UnsupportedOperationException();
  }

  public boolean isPlaceholder(final GenericDomValue value) {
    throw new UnsupportedOperationException();
  }

  public boolean isPlaceholder(final GenericDomValue value, final String text) {
    throw new UnsupportedOperationException();
  }

  /**
   * None of the three isPlaceholder overloads is overridden in PlaceholderUtilsImpl, so all of
   * them throw there as well.
   */
  public boolean isPlaceholder(final String text, final List<SpringBeanPointer<?>> context) {
    throw new UnsupportedOperationException();
  }

  /**
   * PlaceholderUtilsImpl replaces this with a method that returns false for any text, null
   * included.
   */
  public boolean isDefaultPlaceholder(@Nullable final String text) {
    throw new UnsupportedOperationException();
  }

  public Pair<String, String> getPlaceholderPrefixAndSuffix(final DomSpringBean bean) {
    throw new UnsupportedOperationException();
  }

  @NotNull
  public Pair<String, String> getPlaceholderPrefixAndSuffixInner(@Nullable final SpringBeanPointer<?> beanPointer) {
    throw new UnsupportedOperationException();
  }

  @NotNull
  public Pair<String, String> getPlaceholderPrefixAndSuffixInner(final DomSpringBean bean) {
    throw new UnsupportedOperationException();
  }

  /**
   * A call whose argument has the static type GenericDomValue binds to this overload rather than
   * the PsiElement one, so it throws even on a PlaceholderUtilsImpl instance.
   */
  public PsiReference @NotNull [] createPlaceholderPropertiesReferences(final GenericDomValue element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public PsiReference @NotNull [] createPlaceholderPropertiesReferences(final PsiElement element) {
    throw new UnsupportedOperationException();
  }

  @NotNull
  public PsiReference createInPlaceholderPropertiesReferences(@NotNull final PsiElement element, final boolean soft) {
    throw new UnsupportedOperationException();
  }

  @Nullable
  public String resolvePlaceholders(@NotNull final GenericDomValue element) {
    throw new UnsupportedOperationException();
  }

  @NotNull
  public Collection<String> getValueVariants(@NotNull final SpringValueHolderDefinition holderDefinition) {
    throw new UnsupportedOperationException();
  }

  @NotNull
  public Collection<String> getValueVariants(final GenericDomValue element) {
    throw new UnsupportedOperationException();
  }
}
