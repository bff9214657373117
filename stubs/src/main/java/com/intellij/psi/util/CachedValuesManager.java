// Stand-in for the host IDE's CachedValuesManager: creates cached values and keeps them in user data holders.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.psi.impl.CachedValuesManagerImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class CachedValuesManager {
  private static final Map<String, Key<?>> ourKeysForProviders = new ConcurrentHashMap<>();

  public static CachedValuesManager getManager(Project project) {
    CachedValuesManager registered = project.getService(CachedValuesManager.class);
    return registered != null ? registered : project.getService(CachedValuesManagerImpl.class);
  }

  /** The value kept in the holder under the key, computed by the provider on first request and whenever it is out of date. */
  public abstract <T, D extends UserDataHolder> T getCachedValue(D dataHolder, Key<CachedValue<T>> key,
                                                                CachedValueProvider<T> provider, boolean trackValue);

  /** A value computed by the provider on first request and whenever it is out of date; not kept anywhere by itself. */
  public abstract <T> CachedValue<T> createCachedValue(CachedValueProvider<T> provider, boolean trackValue);

  public <T> CachedValue<T> createCachedValue(CachedValueProvider<T> provider) {
    return createCachedValue(provider, false);
  }

  /** As above, under a key that stands for the provider's class. */
  public <T> T getCachedValue(UserDataHolder dataHolder, CachedValueProvider<T> provider) {
    return getCachedValue(dataHolder, getKeyForClass(provider.getClass()), provider, false);
  }

  /** The value kept on the element, computed by the provider on first request and whenever it is out of date. */
  public static <T> T getCachedValue(com.intellij.psi.PsiElement element, CachedValueProvider<T> provider) {
    return getManager(element.getProject()).getCachedValue((UserDataHolder)element, provider);
  }

  @SuppressWarnings("unchecked")
  public static <T> Key<CachedValue<T>> getKeyForClass(Class<?> providerClass) {
    return (Key<CachedValue<T>>)ourKeysForProviders.computeIfAbsent(providerClass.getName(), name -> Key.create("CACHE_" + name));
  }
}
