package com.intellij.spring.model.jam;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.jam.JamBaseElement;
import com.intellij.jam.JamService;
import com.intellij.jam.model.util.JamCommonUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.semantic.SemKey;
import com.intellij.spring.inspections.autowired.AutowiredUtil;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringProfile;
import com.intellij.spring.model.jam.profile.SpringContextProfile;
import com.intellij.spring.model.jam.qualifiers.SpringJamQualifier;
import com.intellij.spring.model.scope.SpringBeanScope;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A bean declared by an annotated class or method.
 */
public abstract class JamPsiMemberSpringBean<T extends PsiMember> extends JamBaseElement<T> implements CommonSpringBean {
  public static final SemKey<JamPsiMemberSpringBean> PSI_MEMBER_SPRING_BEAN_JAM_KEY =
    JamService.JAM_ELEMENT_KEY.subKey("PsiMemberSpringBean");

  static final String PRIMARY = "org.springframework.context.annotation.Primary";
  static final String SCOPE = "org.springframework.context.annotation.Scope";

  protected JamPsiMemberSpringBean(@NotNull PsiElementRef<T> ref) {
    super(ref);
  }

  /**
   * A bean that the JAM engine makes for an annotated member (through the element's meta): over that member.
   */
  protected JamPsiMemberSpringBean() {
  }

  /**
   * The annotated member; a JAM bean always has one.
   */
  @Override
  @NotNull
  public T getPsiElement() {
    return super.getPsiElement();
  }

  @Override
  public String @NotNull [] getAliases() {
    return new String[0];
  }

  /**
   * A class bean is of its class; a method bean of the method's return type.
   */
  @Override
  @Nullable
  public PsiType getBeanType() {
    T member = getPsiElement();
    if (member instanceof PsiClass psiClass) return PsiTypesUtil.getClassType(psiClass);
    if (member instanceof PsiMethod method) return method.getReturnType();
    return null;
  }

  @Override
  public boolean isPrimary() {
    return AnnotationUtil.isAnnotated(getPsiElement(), PRIMARY, 0);
  }

  /**
   * The profiles of the member's profile annotation, else the default profile.
   */
  @Override
  @NotNull
  public SpringProfile getProfile() {
    SpringContextProfile profile = JamService.getJamService(getPsiElement().getProject())
      .getJamElement(SpringContextProfile.CONTEXT_PROFILE_JAM_KEY, getPsiElement());
    return profile == null || profile.getNames().isEmpty() ? SpringProfile.DEFAULT : profile;
  }

  @Override
  @NotNull
  public Collection<SpringJamQualifier> getSpringQualifiers() {
    PsiAnnotation qualifier = AutowiredUtil.getQualifiedAnnotation(getPsiElement());
    return qualifier == null ? List.of() : List.of(new SpringJamQualifier(qualifier, getPsiElement()));
  }

  /**
   * The scope the member's scope annotation names, null when it names none.
   */
  @Nullable
  public SpringBeanScope getSpringScope() {
    PsiAnnotation scope = AnnotationUtil.findAnnotation(getPsiElement(), true, SCOPE);
    if (scope == null) return null;
    String value = JamCommonUtil.getObjectValue(scope.findDeclaredAttributeValue("value"), String.class);
    if (value == null) value = JamCommonUtil.getObjectValue(scope.findDeclaredAttributeValue("scopeName"), String.class);
    return value == null || value.isEmpty() ? null : new SpringBeanScope(value);
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(" + getBeanName() + ")";
  }
}
