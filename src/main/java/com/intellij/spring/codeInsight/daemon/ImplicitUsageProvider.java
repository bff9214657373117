/*
 * Tells the IDE's unused-code analysis that Spring-managed elements count as used even without
 * explicit references. isImplicitUsage accepts an element in any of three cases: it carries an
 * injection or bean-style annotation, directly or through a meta-annotation; it is a method with a
 * bean, lifecycle or scheduling annotation; or it is a stereotype component class or a constructor
 * of one. isImplicitWrite accepts only the first two cases, and isImplicitRead accepts only
 * methods annotated with Value. Only the first case requires the project to be configured for
 * Spring.
 */
package com.intellij.spring.codeInsight.daemon;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.codeInsight.MetaAnnotationUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.spring.model.utils.SpringCommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ImplicitUsageProvider implements com.intellij.codeInsight.daemon.ImplicitUsageProvider {

    /**
     * Both the javax and jakarta namespaces are listed, so either annotation package is
     * recognised.
     */
    public static final List<String> LIFECYCLE_ANNOTATIONS = List.of("javax.annotation.PostConstruct",
                                                                     "jakarta.annotation.PostConstruct",
                                                                     "javax.annotation.PreDestroy",
                                                                     "jakarta.annotation.PreDestroy");

    @Override
    public boolean isImplicitUsage(@NotNull PsiElement psiElement) {
        return isImplicitWriteAnnotated(psiElement) ||
               isBeanOrLifecycleAnnotated(psiElement) ||
               isBean(psiElement);
    }

    @Override
    public boolean isImplicitRead(@NotNull PsiElement psiElement) {
        // Only methods count here, so a Value-annotated field is not reported as read by this
        // check.
        return psiElement instanceof PsiMethod
            && AnnotationUtil.isAnnotated((PsiMethod)psiElement, List.of("org.springframework.beans.factory.annotation.Value"), 0);
    }

    @Override
    public boolean isImplicitWrite(@NotNull PsiElement psiElement) {
        return isImplicitWriteAnnotated(psiElement) || isBeanOrLifecycleAnnotated(psiElement);
    }

    private static boolean isImplicitWriteAnnotated(@NotNull PsiElement psiElement) {
        // Returns false at once when the project has no Spring configuration, so the direct and
        // meta-annotation checks below apply only in Spring projects.
        if (!SpringCommonUtils.isSpringConfigured(psiElement.getProject()) || !(psiElement instanceof PsiModifierListOwner)) return false;

        final PsiModifierListOwner owner = (PsiModifierListOwner)psiElement;
        boolean proceed = true;
        // Direct annotations are checked first, and Required appears only in this list, not in the
        // meta-annotation list.
        if (proceed && AnnotationUtil.isAnnotated(owner, getImplicitWriteAnnotations(), 0)) return true;
        if (proceed && isImplicitMetaAnnotated(owner)) return true;
        return false;
    }

    private static @NotNull List<String> getImplicitWriteAnnotations() {
        return new ArrayList<>(List.of("org.springframework.beans.factory.annotation.Autowired", "org.springframework.beans.factory.annotation.Required", "org.springframework.context.annotation.Bean", "org.springframework.beans.factory.annotation.Value", "org.springframework.scheduling.annotation.Scheduled"));
    }

    private static boolean isImplicitMetaAnnotated(@NotNull PsiModifierListOwner psiModifierListOwner) {
        List<String> implicitWriteMetaAnnotations = new ArrayList<>(List.of("org.springframework.beans.factory.annotation.Autowired", "org.springframework.context.annotation.Bean", "org.springframework.beans.factory.annotation.Value", "org.springframework.scheduling.annotation.Scheduled"));
        // Classes are excluded, so a class carrying an annotation that is itself meta-annotated
        // with Bean is not treated as written.
        if (psiModifierListOwner instanceof PsiClass) {
            return false;
        }
        return MetaAnnotationUtil.isMetaAnnotated(psiModifierListOwner, implicitWriteMetaAnnotations);
    }

    private static boolean isBeanOrLifecycleAnnotated(@NotNull PsiElement psiElement) {
        if (psiElement instanceof PsiMethod && isBeanOrLifecycleAnnotated((PsiMethod)psiElement)) return true;
        return false;
    }

    private static boolean isBeanOrLifecycleAnnotated(@NotNull PsiMethod psiMethod) {
        // Builds a list of six names: Bean, the four lifecycle annotations and Scheduled.
        List<String> beanOrLifecycleAnnotations = new ArrayList<>(List.of("org.springframework.context.annotation.Bean"));
        beanOrLifecycleAnnotations.addAll(LIFECYCLE_ANNOTATIONS);
        beanOrLifecycleAnnotations.add("org.springframework.scheduling.annotation.Scheduled");
        return AnnotationUtil.isAnnotated(psiMethod, beanOrLifecycleAnnotations, 0);
    }

    private static boolean isBean(@NotNull PsiElement psiElement) {
        // A class is checked directly, while a method counts only if it is a constructor, in which
        // case its containing class is checked, so the constructor of a stereotype component is
        // treated as used.
        return psiElement instanceof PsiClass ? isBean((PsiClass)psiElement, true) :
               psiElement instanceof PsiMethod && (((PsiMethod)psiElement).isConstructor() && isBean(((PsiMethod)psiElement).getContainingClass(), false));
    }

    private static boolean isBean(@Nullable PsiClass aClass, boolean isClass) {
        // A null class, as for a constructor with no containing class, yields false; otherwise the
        // result is SpringCommonUtils' stereotype-component-or-meta check.
        boolean proceed = aClass != null;
        if (proceed) {
            boolean isBean = proceed;
            isBean = isBean && SpringCommonUtils.isStereotypeComponentOrMeta(aClass);
            return isBean;
        }
        return false;
    }
}
