// Stand-in for the host IDE's ReferenceProvidersRegistry: runs the host's (data sources, EL members, web paths) and every registered PsiReferenceContributor once and
// answers the references that the matching providers give for an element, higher priority first.
package com.intellij.psi.impl.source.resolve.reference;

import com.intellij.jpa.ORMReferencesUtil;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.paths.PathReferenceManager;
import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.psi.impl.source.jsp.el.impl.ELResolveUtil;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@Service(Service.Level.APP)
public final class ReferenceProvidersRegistry {
  public static final ExtensionPointName<PsiReferenceContributor> CONTRIBUTOR_EP =
    ExtensionPointName.create("com.intellij.psi.referenceContributor");

  private record Registration(ElementPattern<?> pattern, PsiReferenceProvider provider, double priority) {
  }

  private volatile List<Registration> myRegistrations;

  public static ReferenceProvidersRegistry getInstance() {
    return ApplicationManager.getApplication().getService(ReferenceProvidersRegistry.class);
  }

  public static PsiReference[] getReferencesFromProviders(PsiElement element) {
    return getInstance().getReferences(element);
  }

  private List<Registration> getRegistrations() {
    List<Registration> registrations = myRegistrations;
    if (registrations == null) {
      List<Registration> collected = new ArrayList<>();
      PsiReferenceRegistrar registrar = new PsiReferenceRegistrar() {
        @Override
        public <T extends PsiElement> void registerReferenceProvider(ElementPattern<T> pattern, PsiReferenceProvider provider,
                                                                     double priority) {
          collected.add(new Registration(pattern, provider, priority));
        }
      };
      // This stub runs these three contributors and every registered one once, into a single list
      // used for elements of any language; the host IDE keeps a registrar per language and runs
      // each contributor only for the language it is declared for.
      List<PsiReferenceContributor> contributors = new ArrayList<>(List.of(new ORMReferencesUtil.DataSourceReferenceContributor(),
                                                                           new ELResolveUtil.MemberReferenceContributor(),
                                                                           new PathReferenceManager.WebPathsReferenceContributor()));
      contributors.addAll(CONTRIBUTOR_EP.getExtensionList());
      for (PsiReferenceContributor contributor : contributors) {
        contributor.registerReferenceProviders(registrar);
      }
      collected.sort(Comparator.comparingDouble(Registration::priority).reversed());
      myRegistrations = registrations = collected;
    }
    return registrations;
  }

  public PsiReference[] getReferences(PsiElement element) {
    List<PsiReference> result = new ArrayList<>();
    for (Registration registration : getRegistrations()) {
      ProcessingContext context = new ProcessingContext();
      if (registration.pattern().accepts(element, context)) {
        result.addAll(List.of(registration.provider().getReferencesByElement(element, context)));
      }
    }
    return result.toArray(PsiReference.EMPTY_ARRAY);
  }
}
