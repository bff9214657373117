/*
 * Builds a query-language model around a PSI element that sits inside a repository declaration.
 * Each getEntities call walks up to the enclosing class and asks SpringDataUtil for that
 * repository's domain class. It wraps that class as the model's only entity and keeps no cached
 * result.
 */
package com.intellij.spring.data.commons.ql.domain;

import com.intellij.jpa.ql.model.QlEntity;
import com.intellij.jpa.ql.model.QlModel;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.data.commons.util.SpringDataUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringDataDomainModel extends QlModel {
  private PsiElement myContextElement;

  public SpringDataDomainModel(@NotNull PsiElement host) {
    this.myContextElement = host;
  }

  @Override
  public QlEntity[] getEntities() {
    final PsiClass domainClass = getDomainClass(myContextElement);
    if (domainClass != null) {
      return new QlEntity[] {new SpringDataDomainClassQLEntity(domainClass)};
    }
    // No enclosing class, or a repository whose domain type can't be resolved, gives an empty
    // array rather than null.
    return new QlEntity[0];
  }

  @Nullable
  public static PsiClass getDomainClass(@NotNull PsiElement psiElement) {
    PsiClass repositoryClass = PsiTreeUtil.getParentOfType(psiElement, PsiClass.class);
    if (repositoryClass == null) {
      return null;
    }
    final Pair<PsiClass, ? extends PsiType> pair = SpringDataUtil.substituteRepositoryTypes(repositoryClass);
    if (pair == null) {
      return null;
    }
    // Only the domain class is needed; the ID type in the pair's second slot is ignored.
    return pair.getFirst();
  }

}
