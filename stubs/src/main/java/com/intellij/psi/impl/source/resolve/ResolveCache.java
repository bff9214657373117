// Stand-in for the host IDE's ResolveCache: keeps what references resolve to until the PSI changes.
package com.intellij.psi.impl.source.resolve;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiReference;
import com.intellij.psi.util.PsiModificationTracker;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

@Service(Service.Level.PROJECT)
public final class ResolveCache {
  /** Resolves a reference; what it answers is kept. */
  @FunctionalInterface
  public interface AbstractResolver<TRef extends PsiReference, TResult> {
    TResult resolve(TRef ref, boolean incompleteCode);
  }

  private final Project myProject;
  private final Map<PsiReference, Optional<Object>> myResults = new ConcurrentHashMap<>();
  private volatile long myModificationCount = -1;

  public ResolveCache(Project project) {
    myProject = project;
  }

  public static ResolveCache getInstance(Project project) {
    return project.getService(ResolveCache.class);
  }

  /** What the resolver answers for the reference, computed once per PSI modification. */
  @SuppressWarnings("unchecked")
  public <TRef extends PsiReference, TResult> TResult resolveWithCaching(TRef ref, AbstractResolver<? super TRef, TResult> resolver,
                                                                         boolean needToPreventRecursion, boolean incompleteCode) {
    long count = PsiModificationTracker.getInstance(myProject).getModificationCount();
    if (count != myModificationCount) {
      myResults.clear();
      myModificationCount = count;
    }
    Optional<Object> cached = myResults.get(ref);
    if (cached != null) return (TResult)cached.orElse(null);
    TResult result = resolver.resolve(ref, incompleteCode);
    myResults.put(ref, Optional.ofNullable(result));
    return result;
  }
}
