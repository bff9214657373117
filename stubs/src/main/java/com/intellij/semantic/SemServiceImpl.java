// Stand-in for the host IDE's semantic service: runs every available SemContributor once, then builds and
// caches the elements of a PSI element per key.
package com.intellij.semantic;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

@Service(Service.Level.PROJECT)
public final class SemServiceImpl extends SemService {
  private interface Provider extends BiFunction<PsiElement, ProcessingContext, Collection<?>> {
  }

  private final Project myProject;
  private volatile Map<SemKey<?>, List<Provider>> myProviders;
  private Map<SemKey<?>, List<Provider>> myProvidersInProgress;
  private Thread myRegisteringThread;
  private final Map<SemKey<?>, List<SemKey<?>>> myInheritors = new ConcurrentHashMap<>();
  /**
   * Elements stay cached per PSI element until registerProviders runs or the element is
   * garbage-collected; unlike the IDE's service, a PSI change does not drop them.
   */
  private final Map<PsiElement, Map<SemKey<?>, List<?>>> myCache = Collections.synchronizedMap(new WeakHashMap<>());
  private final ThreadLocal<Set<List<Object>>> myComputing = ThreadLocal.withInitial(HashSet::new);

  public SemServiceImpl(Project project) {
    myProject = project;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> List<T> getSemElements(SemKey<T> key, PsiElement psi) {
    Map<SemKey<?>, List<Provider>> providers = getProviders();
    List<T> result = new ArrayList<>();
    for (SemKey<?> registered : getInheritors(key, providers)) {
      result.addAll((List<T>)getCached(registered, psi, providers));
    }
    return result;
  }

  private List<SemKey<?>> getInheritors(SemKey<?> key, Map<SemKey<?>, List<Provider>> providers) {
    if (providers != myProviders) return kindsOf(key, providers);
    return myInheritors.computeIfAbsent(key, k -> kindsOf(k, providers));
  }

  private static List<SemKey<?>> kindsOf(SemKey<?> key, Map<SemKey<?>, List<Provider>> providers) {
    List<SemKey<?>> result = new ArrayList<>();
    for (SemKey<?> registered : providers.keySet()) {
      if (registered.isKindOf(key)) result.add(registered);
    }
    return result;
  }

  private List<?> getCached(SemKey<?> key, PsiElement psi, Map<SemKey<?>, List<Provider>> providers) {
    Map<SemKey<?>, List<?>> byKey = myCache.get(psi);
    List<?> cached = byKey == null ? null : byKey.get(key);
    if (cached != null) return cached;

    List<Object> guard = List.of(key, psi);
    if (!myComputing.get().add(guard)) return List.of();
    List<Object> computed = new ArrayList<>();
    try {
      for (Provider provider : providers.getOrDefault(key, List.of())) {
        Collection<?> elements = provider.apply(psi, new ProcessingContext());
        if (elements != null) {
          for (Object element : elements) {
            if (element != null) computed.add(element);
          }
        }
      }
    }
    finally {
      myComputing.get().remove(guard);
    }
    List<?> result = Collections.unmodifiableList(computed);
    if (providers == myProviders) {
      synchronized (myCache) {
        myCache.computeIfAbsent(psi, p -> new ConcurrentHashMap<>()).put(key, result);
      }
    }
    return result;
  }

  /**
   * Registers more providers, as a contributor would, after those of the registered contributors;
   * elements computed so far are forgotten.
   */
  public synchronized void registerProviders(java.util.function.Consumer<SemRegistrar> registration) {
    Map<SemKey<?>, List<Provider>> map = new LinkedHashMap<>(getProviders());
    map.replaceAll((key, list) -> new ArrayList<>(list));
    registration.accept(new SemRegistrar() {
      @Override
      public <T> void registerSemProvider(SemKey<T> key,
                                          BiFunction<? super PsiElement, ? super ProcessingContext, ? extends Collection<T>> provider) {
        map.computeIfAbsent(key, k -> new ArrayList<>()).add(provider::apply);
      }
    });
    myCache.clear();
    myInheritors.clear();
    myProviders = map;
  }

  /** The providers of all contributors, registered on first use; a contributor that asks for elements
   *  while registering sees the providers registered so far. */
  private Map<SemKey<?>, List<Provider>> getProviders() {
    Map<SemKey<?>, List<Provider>> providers = myProviders;
    if (providers != null) return providers;
    synchronized (this) {
      if (myProviders != null) return myProviders;
      if (myRegisteringThread == Thread.currentThread()) return myProvidersInProgress;
      Map<SemKey<?>, List<Provider>> map = new LinkedHashMap<>();
      myProvidersInProgress = map;
      myRegisteringThread = Thread.currentThread();
      try {
        SemRegistrar registrar = new SemRegistrar() {
          @Override
          public <T> void registerSemProvider(SemKey<T> key,
                                              BiFunction<? super PsiElement, ? super ProcessingContext, ? extends Collection<T>> provider) {
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(provider::apply);
          }
        };
        for (SemContributor contributor : SemContributor.EP_NAME.getExtensionList()) {
          if (contributor.isAvailable(myProject)) {
            contributor.registerSemProviders(registrar, myProject);
          }
        }
      }
      finally {
        myRegisteringThread = null;
        myProvidersInProgress = null;
      }
      myProviders = map;
      return map;
    }
  }
}
