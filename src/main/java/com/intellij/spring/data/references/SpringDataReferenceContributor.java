/*
 * Registers a reference provider for methods declared in Spring Data repository types. The pattern
 * accepts a method only when its containing class passes SpringDataUtil.isRepository. The
 * references for accepted methods come from SpringJpaRepositoryPsiReferenceProvider.
 */
package com.intellij.spring.data.references;

import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.spring.data.util.SpringDataUtil;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;

public class SpringDataReferenceContributor extends PsiReferenceContributor {

  @Override
  public void registerReferenceProviders(PsiReferenceRegistrar registrar) {
    registrar.registerReferenceProvider(
        PsiJavaPatterns.psiMethod().with(new PatternCondition<PsiMethod>("SpringDataRepository") {
          @Override
          public boolean accepts(@NotNull PsiMethod psiMethod, ProcessingContext context) {
            // A method with no containing class is rejected before the repository check runs.
            final PsiClass containingClass = psiMethod.getContainingClass();
            return containingClass != null && SpringDataUtil.isRepository(containingClass);
          }
        }),
        new SpringJpaRepositoryPsiReferenceProvider(),
        100.0d
    );
  }
}
