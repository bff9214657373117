// Stand-in for the host IDE's DefaultQlModel: the query model of a module's JPA entities (classes annotated as entities).
package com.intellij.jpa;

import com.intellij.jpa.ql.model.QlAttribute;
import com.intellij.jpa.ql.model.QlElement;
import com.intellij.jpa.ql.model.QlEntity;
import com.intellij.jpa.ql.model.QlModel;
import com.intellij.jpa.util.JpaUtil;
import com.intellij.openapi.module.Module;
import com.intellij.persistence.model.PersistentAttribute;
import com.intellij.persistence.model.PersistentEntity;
import com.intellij.persistence.model.PersistentObject;
import com.intellij.persistence.roles.PersistenceClassRole;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.AnnotatedElementsSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * getEntities searches the module with its dependencies and libraries for classes annotated with
 * the jakarta or javax Entity annotation, skipping either one whose class is absent. It wraps
 * every entity role of each class, so a class found under both annotations, or holding several
 * roles, yields several entries. Each attribute answers only the SINGLE component, with itself as
 * value and VALUE as target, and null otherwise.
 */
public class DefaultQlModel extends QlModel {
  private final boolean myHql;
  private final Module myModule;

  public DefaultQlModel(boolean hql, Module module) {
    myHql = hql;
    myModule = module;
  }

  public boolean isHql() {
    return myHql;
  }

  @Override
  public QlEntity[] getEntities() {
    List<QlEntity> result = new ArrayList<>();
    GlobalSearchScope scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(myModule);
    JavaPsiFacade facade = JavaPsiFacade.getInstance(myModule.getProject());
    for (String annotation : List.of("jakarta.persistence.Entity", "javax.persistence.Entity")) {
      PsiClass annotationClass = facade.findClass(annotation, scope);
      if (annotationClass == null) continue;
      for (PsiClass entityClass : AnnotatedElementsSearch.searchPsiClasses(annotationClass, scope).findAll()) {
        for (PersistenceClassRole role : JpaUtil.getPersistenceRoles(entityClass)) {
          PersistentObject object = role.getPersistentObject();
          if (object instanceof PersistentEntity entity) result.add(new Entity(entity, entityClass));
        }
      }
    }
    return result.toArray(new QlEntity[0]);
  }

  private static final class Entity extends QlEntity {
    private final PersistentEntity myEntity;
    private final PsiClass myClass;

    Entity(PersistentEntity entity, PsiClass aClass) {
      myEntity = entity;
      myClass = aClass;
    }

    @Override
    public String getPersistenceElementName() {
      return myEntity.getName().getStringValue();
    }

    @Override
    public PsiElement getPsiElement() {
      return myClass;
    }

    @Override
    public List<QlAttribute> getAttributes() {
      List<QlAttribute> result = new ArrayList<>();
      for (PersistentAttribute attribute : myEntity.getObjectModelHelper().getAttributes()) result.add(new Attribute(attribute));
      return result;
    }
  }

  private static final class Attribute extends QlAttribute {
    private final PersistentAttribute myAttribute;

    Attribute(PersistentAttribute attribute) {
      myAttribute = attribute;
    }

    @Override
    public String getPersistenceElementName() {
      return myAttribute.getName().getStringValue();
    }

    @Override
    public PsiElement getPsiElement() {
      return myAttribute.getPsiMember();
    }

    @Override
    public ComponentTarget getComponentTarget(ComponentType component) {
      return component == ComponentType.SINGLE ? ComponentTarget.VALUE : null;
    }

    @Override
    public QlElement getComponentValue(ComponentType component) {
      return component == ComponentType.SINGLE ? this : null;
    }
  }
}
