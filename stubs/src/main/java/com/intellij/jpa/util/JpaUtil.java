// Stand-in for the host IDE's JpaUtil: finds how a class is mapped by its JPA annotations, and whether a module uses JPA.
package com.intellij.jpa.util;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.jpa.facet.JpaFacet;
import com.intellij.openapi.module.Module;
import com.intellij.persistence.model.PersistentAttribute;
import com.intellij.persistence.model.PersistentEntity;
import com.intellij.persistence.model.PersistentObject;
import com.intellij.persistence.model.PersistentObjectModelHelper;
import com.intellij.persistence.roles.PersistenceClassRole;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.xml.GenericValue;
import com.intellij.util.xml.ReadOnlyGenericValue;

import java.util.ArrayList;
import java.util.List;

public final class JpaUtil {
  private static final String[] PACKAGES = {"jakarta.persistence.", "javax.persistence."};

  private JpaUtil() {
  }

  /** The JPA facet of the module: there is one when the module sees the JPA Entity annotation. */
  public static JpaFacet getJpaFacet(Module module) {
    if (module == null) return null;
    GlobalSearchScope scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module);
    for (String prefix : PACKAGES) {
      if (JavaPsiFacade.getInstance(module.getProject()).findClass(prefix + "Entity", scope) != null) return new JpaFacet(module);
    }
    return null;
  }

  /** The roles of a class: one for an entity, an embeddable or a mapped superclass annotated so; none for other classes. */
  public static PersistenceClassRole[] getPersistenceRoles(PsiClass psiClass) {
    if (psiClass == null) return PersistenceClassRole.EMPTY_ARRAY;
    for (String prefix : PACKAGES) {
      PsiAnnotation entity = psiClass.getAnnotation(prefix + "Entity");
      if (entity != null) return role(new AnnotatedEntity(psiClass, prefix, entity));
      if (psiClass.hasAnnotation(prefix + "Embeddable") || psiClass.hasAnnotation(prefix + "MappedSuperclass")) {
        return role(new AnnotatedObject(psiClass, prefix));
      }
    }
    return PersistenceClassRole.EMPTY_ARRAY;
  }

  private static PersistenceClassRole[] role(PersistentObject object) {
    return new PersistenceClassRole[]{() -> object};
  }

  /** A class mapped by annotations: its attributes are its fields (and those of its superclasses) that are neither static nor transient. */
  private static class AnnotatedObject implements PersistentObject, PersistentObjectModelHelper {
    final PsiClass myClass;
    final String myPrefix;

    AnnotatedObject(PsiClass psiClass, String prefix) {
      myClass = psiClass;
      myPrefix = prefix;
    }

    @Override
    public GenericValue<PsiClass> getClazz() {
      return ReadOnlyGenericValue.getInstance(myClass, myClass.getQualifiedName());
    }

    @Override
    public PersistentObjectModelHelper getObjectModelHelper() {
      return this;
    }

    @Override
    public List<? extends PersistentAttribute> getAttributes() {
      List<PersistentAttribute> result = new ArrayList<>();
      for (PsiClass c = myClass; c != null && !"java.lang.Object".equals(c.getQualifiedName()); c = c.getSuperClass()) {
        for (PsiField field : c.getFields()) {
          if (field.hasModifierProperty(PsiModifier.STATIC) || field.hasModifierProperty(PsiModifier.TRANSIENT) ||
              field.hasAnnotation(myPrefix + "Transient")) {
            continue;
          }
          result.add(new FieldAttribute(field));
        }
      }
      return result;
    }
  }

  private static final class AnnotatedEntity extends AnnotatedObject implements PersistentEntity {
    private final PsiAnnotation myAnnotation;

    AnnotatedEntity(PsiClass psiClass, String prefix, PsiAnnotation annotation) {
      super(psiClass, prefix);
      myAnnotation = annotation;
    }

    /** The name the annotation gives, else the simple class name. */
    @Override
    public GenericValue<String> getName() {
      String name = AnnotationUtil.getStringAttributeValue(myAnnotation, "name");
      return ReadOnlyGenericValue.getInstance(name == null || name.isEmpty() ? myClass.getName() : name);
    }
  }

  private record FieldAttribute(PsiField field) implements PersistentAttribute {
    @Override
    public GenericValue<String> getName() {
      return ReadOnlyGenericValue.getInstance(field.getName());
    }

    @Override
    public PsiType getPsiType() {
      return field.getType();
    }

    @Override
    public PsiMember getPsiMember() {
      return field;
    }
  }
}
