/*
 * Detects Spring Boot application classes in a project or module. isSpringApplication needs the
 * spring-boot library jar and a main method in the class. It also needs the
 * EnableAutoConfiguration meta-annotation, either on the class itself or on another class in the
 * same source file, found through UAST. getSpringApplications instead asks JAM for annotated
 * classes in a module and keeps the non-private main classes. The run-related checks delegate to
 * isSpringApplication through the method's containing class.
 */
package com.intellij.spring.boot.application.impl;

import com.intellij.codeInsight.MetaAnnotationUtil;
import com.intellij.jam.JamService;
import com.intellij.java.library.JavaLibraryUtil;
import com.intellij.lang.jvm.JvmModifier;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Condition;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.util.PsiMethodUtil;
import com.intellij.spring.boot.application.SpringBootApplicationService;
import com.intellij.spring.boot.model.autoconfigure.jam.EnableAutoConfiguration;
import com.intellij.spring.model.utils.SpringCommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UFile;
import org.jetbrains.uast.UastContextKt;

final class SpringBootApplicationServiceImpl implements SpringBootApplicationService {

    /**
     * Filter used by getSpringApplications: the platform's main-class test plus a modifier check,
     * so a private nested class with a main method is dropped.
     */
    private static final Condition<PsiClass> IS_MAIN_CLASS_NOT_PRIVATE =
        psiClass -> PsiMethodUtil.MAIN_CLASS.value(psiClass) && !psiClass.hasModifier(JvmModifier.PRIVATE);

    @Override
    public boolean isSpringApplication(@NotNull PsiClass psiClass) {
        // The library check short-circuits the rest; an unannotated class with main() next to an
        // annotated class in the same file still returns true.
        return JavaLibraryUtil.hasLibraryJar(psiClass.getProject(), "org.springframework.boot:spring-boot") &&
               hasMainMethod(psiClass) &&
               (isAnnotated(psiClass) || isAnnotated(findMainClassCandidate(psiClass)));
    }

    @Override
    public List<PsiClass> getSpringApplications(Module module) {
        // A disposed module yields an empty immutable list before its project or scope is touched.
        if (module.isDisposed()) {
            return List.of();
        }
        PsiClass springBootAutoConfig =
            SpringCommonUtils.findLibraryClass(module, "org.springframework.boot.autoconfigure.EnableAutoConfiguration");
        // Without the annotation class on the module's classpath nothing can match, so the JAM
        // lookup is skipped.
        if (springBootAutoConfig == null) {
            return List.of();
        }

        List<PsiClass> classes = new ArrayList<>();
        JamService jamService = JamService.getJamService(module.getProject());
        List<EnableAutoConfiguration> enableAutoConfigurations =
            jamService.getJamClassElements(EnableAutoConfiguration.JAM_KEY,
                                           "org.springframework.boot.autoconfigure.EnableAutoConfiguration",
                                           module.getModuleScope(false));
        for (EnableAutoConfiguration enableAutoConfiguration : enableAutoConfigurations) {
            PsiClass clazz = enableAutoConfiguration.getPsiElement();
            if (IS_MAIN_CLASS_NOT_PRIVATE.value(clazz)) {
                classes.add(clazz);
            }
        }
        return classes;
    }

    @Override
    public boolean hasMainMethod(PsiClass psiClass) {
        // Accepts null and returns false for it.
        return psiClass != null && PsiMethodUtil.hasMainInClass(psiClass);
    }

    @Override
    public @Nullable PsiClass findMainClassCandidate(@Nullable PsiClass psiClass) {
        if (psiClass == null) return null;
        UFile file = UastContextKt.getUastParentOfType(psiClass, UFile.class);
        // Classes that have no enclosing UAST file yield no candidate.
        if (file == null) return null;
        // another annotated class declared in the same file may act as the application class
        for (UClass uClass : file.getClasses()) {
            PsiClass candidate = uClass.getJavaPsi();
            // Identity comparison skips the queried class; the first other annotated class in file
            // order wins.
            if (candidate == psiClass) continue;
            if (isAnnotated(candidate)) return candidate;
        }
        return null;
    }

    @Override
    public boolean isSpringBootApplicationRun(@NotNull PsiClass psiClass) {
        // Same test as isSpringApplication; hasSpringBootApplicationRun builds on it.
        return isSpringApplication(psiClass);
    }

    @Override
    public boolean hasSpringBootApplicationRun(@NotNull PsiMethod psiMethod) {
        PsiClass psiClass = psiMethod.getContainingClass();
        // A method without a containing class yields false.
        return psiClass != null && isSpringBootApplicationRun(psiClass);
    }

    private boolean isAnnotated(PsiClass psiClass) {
        // Meta-annotation lookup, so composed annotations such as @SpringBootApplication that
        // carry EnableAutoConfiguration also count.
        return psiClass != null && MetaAnnotationUtil.isMetaAnnotated(
            psiClass,
            List.of("org.springframework.boot.autoconfigure.EnableAutoConfiguration")
        );
    }
}
