package com.intellij.microservices.jvm.config;

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.ContainerUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A reference from a configuration key written in a config file to the metadata of the key. It resolves to the key's
 * declaration. A reference with an empty range marks a key that continues the path of an enclosing map or indexed key.
 */
public abstract class MetaConfigKeyReference<T extends PsiElement> extends PsiReferenceBase<T> implements EmptyResolveMessageProvider {
  /** The key that a pattern condition found for the element, handed to the reference provider through the context. */
  public static final Key<MetaConfigKey> KEY = Key.create("META_CONFIG_KEY");

  protected MetaConfigKeyReference(@NotNull T element, @NotNull TextRange rangeInElement) {
    super(element, rangeInElement);
  }

  /** The metadata of the written key; null when no known key matches it. */
  public abstract @Nullable MetaConfigKey getResolvedKey();

  /** The key's text as written. */
  public @NotNull String getKeyText() {
    return getValue();
  }

  @Override
  public @Nullable PsiElement resolve() {
    MetaConfigKey key = getResolvedKey();
    return key == null ? null : key.getDeclaration();
  }

  @Override
  public @NotNull String getUnresolvedMessagePattern() {
    return "Cannot resolve configuration property ''{0}''";
  }

  /** The key that the first meta config key reference of the element resolves to; null when there is none. */
  public static @Nullable MetaConfigKey getResolvedMetaConfigKey(@NotNull PsiElement element) {
    MetaConfigKeyReference<?> reference = ContainerUtil.findInstance(element.getReferences(), MetaConfigKeyReference.class);
    return reference == null ? null : reference.getResolvedKey();
  }

  /**
   * Finds the key that the element's text names (through the application config key manager of the element's module);
   * when there is one and it passes the condition, stores it in the context under KEY and answers true. The element's own
   * references are not asked, since the providers that make them may run this check.
   */
  public static boolean findAndStoreMetaConfigKeyIfMatches(@NotNull PsiElement element, @NotNull ProcessingContext context,
                                                            @NotNull Condition<MetaConfigKey> condition) {
    Module module = ModuleUtilCore.findModuleForPsiElement(element);
    MetaConfigKey key = SpringBootApplicationMetaConfigKeyManager.getInstance().findApplicationMetaConfigKey(module, element.getText());
    if (key == null || !condition.value(key)) return false;
    context.put(KEY, key);
    return true;
  }
}
