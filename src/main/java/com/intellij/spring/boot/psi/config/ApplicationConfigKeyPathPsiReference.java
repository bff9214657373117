/*
 * Acts as the reference for one segment of a Spring Boot configuration key path. On first use it
 * picks which concrete reference handles that segment, then forwards every reference query to it.
 * The choice depends on the context's previous segment. After an ENUM or ARBITRARY_ENTRY_KEY
 * segment that has a next element, it uses a key reference on that next element. Otherwise the
 * previous segment's key class, or the context's initial key class, picks an enum or key
 * reference; with no key class it picks a bean property reference. The chosen delegate stays fixed
 * for the life of this reference.
 */
package com.intellij.spring.boot.psi.config;

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider;
import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiType;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyContext;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApplicationConfigKeyPathPsiReference extends PsiReferenceBase implements EmptyResolveMessageProvider, ConfigKeyPathReference {

  @NotNull private final ApplicationConfigKeyContext context;
  /**
   * Holds the delegate, built by resolveDelegate on the first getValue call and reused afterwards;
   * LazyKt.lazy with an initializer uses synchronized initialization, so concurrent first calls
   * still build only one delegate.
   */
  @NotNull private final Lazy lazy;

  public ApplicationConfigKeyPathPsiReference(@NotNull PsiElement psiElement, @NotNull ApplicationConfigKeyContext context) {
    super(psiElement);
    this.context = context;
    // Lazy calls invoke, which only forwards to the typed helper that runs resolveDelegate.
    this.lazy = LazyKt.lazy(new Function0() {
      @NotNull
      public final ApplicationConfigKeyPsiReferenceBase invokeConfigKeyPathReferenceBase() {
        return ApplicationConfigKeyPathPsiReference.this.resolveDelegate();
      }

      @Override
      public Object invoke() {
        return invokeConfigKeyPathReferenceBase();
      }
    });
    // Limits this reference to the context's text range inside the element, so highlighting and
    // rename act only on this path segment.
    setRangeInElement(this.context.getTextRange());
  }

  /**
   * Every delegating method below goes through here, so whichever query comes first fixes the
   * delegate.
   */
  private final ApplicationConfigKeyPsiReferenceBase getDelegate() {
    return (ApplicationConfigKeyPsiReferenceBase)this.lazy.getValue();
  }

  @NotNull
  @Override
  public Object[] getVariants() {
    return this.getDelegate().getVariants();
  }

  @Nullable
  @Override
  public PsiElement resolve() {
    return this.getDelegate().resolve();
  }

  @NotNull
  @Override
  public String getUnresolvedMessagePattern() {
    return this.getDelegate().getUnresolvedMessagePattern();
  }

  @NotNull
  @Override
  public PsiElement handleElementRename(@NotNull String newElementName) {
    return this.getDelegate().handleElementRename(newElementName);
  }

  @NotNull
  @Override
  public PsiElement bindToElement(@NotNull PsiElement element) {
    return this.getDelegate().bindToElement(element);
  }

  @Override
  public boolean isSoft() {
    return this.getDelegate().isSoft();
  }

  @NotNull
  public String toString() {
    // Builds a debug string such as BEAN_PROPERTY[server] followed by the delegate's key class and
    // value type, either of which may print as null.
    return this.getPathType().name() + "[" + this.getValue() + "] " + this.getDelegate().getKeyClass() + " " + this.getDelegate().getValueType();
  }

  @NotNull
  @Override
  public PathType getPathType() {
    return this.getDelegate().getPathType();
  }

  @Nullable
  @Override
  public PsiClass getKeyClass() {
    return this.getDelegate().getKeyClass();
  }

  @Nullable
  @Override
  public PsiType getValueType() {
    return this.getDelegate().getValueType();
  }

  @Nullable
  @Override
  public PsiType getValueElementType() {
    return this.getDelegate().getValueElementType();
  }

  @NotNull
  @Override
  public ApplicationConfigKeyContext getContext() {
    // The context comes from this object rather than the delegate, so reading it never forces a
    // delegate to be chosen.
    return this.context;
  }

  private final ApplicationConfigKeyPsiReferenceBase resolveDelegate() {
    final ConfigKeyPathReference previous = this.context.getPrevious();
    // A segment after an enum or an arbitrary map-entry key is handled by a key reference anchored
    // on the context's next element instead of this element; if there is no next element, the
    // checks below run instead.
    if (previous != null
      && (previous.getPathType() == ConfigKeyPathReference.PathType.ENUM
      || previous.getPathType() == ConfigKeyPathReference.PathType.ARBITRARY_ENTRY_KEY)) {
      final PsiElement next = this.context.getNext();
      if (next != null) {
        return new ApplicationConfigKeyReference(next, this.context);
      }
    }

    // The first segment has no previous reference, so it falls back to the context's initial key
    // class.
    final PsiClass previousKeyClass = previous != null ? previous.getKeyClass() : this.context.getInitialKeyClass();
    if (previousKeyClass != null) {
      // An enum key class gives enum-constant resolution on this element; any other key class
      // gives a plain key reference.
      return previousKeyClass.isEnum() ?
             new ApplicationConfigKeyPsiEnumReference(this.getElement(), this.context)
                                       :
             new ApplicationConfigKeyReference(this.getElement(), this.context);
    }

    // With no key class at all, the segment is treated as a bean property of the previous value
    // type.
    return new ApplicationConfigKeyPsiBeanPropertyReference(this.getElement(), this.context);
  }
}
