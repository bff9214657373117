/*
 * Provides the "Beans" navigator for classes annotated with @SpringBootApplication, plus static
 * helpers that the explorer view also uses. accept records the matched class in an instance field.
 * The supplier returned by navigator reads that field only when its list is requested, so the most
 * recent accept decides which class's beans appear. Beans come from the annotation's
 * scanBasePackages, or from the annotated class's own package when none of those resolve. These
 * packages and the class's module go to ComponentScanBeansNavigatorElement.
 */
package com.intellij.spring.boot.elements.navigator;

import com.gigaide.elements.psi.RoledPsiElement;
import com.gigaide.elements.service.config.ConfigIcon;
import com.gigaide.elements.service.config.ConfigTitle;
import com.gigaide.elements.service.navigator.AbstractNavigatorElement;
import com.gigaide.elements.service.navigator.Navigator;
import com.gigaide.elements.utils.Icons;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.elements.navigator.ComponentScanBeansNavigatorElement;
import com.intellij.spring.util.CommonUtil;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringBootApplicationBeansNavigatorElement extends AbstractNavigatorElement {

    public static final String SPRING_BOOT_APPLICATION_BEANS = "Beans";

    /**
     * Shared between accept and the supplier; the supplier ignores its own roled argument and uses
     * this field instead.
     */
    private PsiClass psiClass;

    /**
     * Package-private, so instances are created inside this package, for example by
     * NavigatorProvider.
     */
    SpringBootApplicationBeansNavigatorElement() {
    }

    @Override
    public boolean accept(RoledPsiElement roled) {
        Optional<PsiClass> optional = isSpringBootApplicationAnnotated(roled);
        if (optional.isPresent()) {
            psiClass = optional.get();
            return true;
        }
        psiClass = null;
        return false;
    }

    /**
     * 检测元素是否属于带@SpringBootApplication注解的类
     */
    public static Optional<PsiClass> isSpringBootApplicationAnnotated(RoledPsiElement roled) {
        // Matches only when the anchor is a class carrying the annotation and the pointed-at PSI
        // is either a class or that annotation itself. For example, a method anchored in such a
        // class yields empty.
        if (roled.anchor() instanceof PsiClass) {
            PsiClass psiClass = (PsiClass) roled.anchor();
            if (CommonUtil.isAnnotated(psiClass, "org.springframework.boot.autoconfigure.SpringBootApplication", 0)) {
                PsiElement psiElement = roled.psi();
                if (psiElement instanceof PsiClass) {
                    return Optional.of(psiClass);
                }
                if (psiElement instanceof PsiAnnotation) {
                    PsiAnnotation psiAnnotation = (PsiAnnotation) psiElement;
                    if ("org.springframework.boot.autoconfigure.SpringBootApplication".equals(psiAnnotation.getQualifiedName())) {
                        return Optional.of(psiClass);
                    }
                }
            }
        }
        return Optional.empty();
    }

    @Override
    public Navigator.NavigatorSupplier navigator(RoledPsiElement roled) {
        return new Navigator.PsiListSupplier() {
            @Override
            public int rating() {
                return 20;
            }

            @Override
            public String title() {
                return SPRING_BOOT_APPLICATION_BEANS;
            }

            @Override
            public List<PsiElement> get() {
                // Evaluated at request time; if the last accept returned false the field is null
                // and the list is empty.
                return findBeansInSpringBootApplication(psiClass);
            }
        };
    }

    public static List<PsiElement> findBeansInSpringBootApplication(@Nullable PsiClass psiClass) {
        if (psiClass != null) {
            // Bean lookup is scoped to a module, so a class outside any module yields an empty
            // list.
            com.intellij.openapi.module.Module module = ModuleUtilCore.findModuleForPsiElement(psiClass);
            if (module != null) {
                // The annotation is looked up directly on the class by name; if it is not found
                // there, the result is an empty list.
                PsiAnnotation psiAnnotation = psiClass.getAnnotation("org.springframework.boot.autoconfigure.SpringBootApplication");
                if (psiAnnotation != null) {
                    Set<PsiPackage> psiPackages = getBasePackages(psiAnnotation, psiClass.getProject());
                    return ComponentScanBeansNavigatorElement.findBeansInPackages(psiPackages, module);
                }
            }
        }
        return List.of();
    }

    @NotNull
    public static Set<PsiPackage> getBasePackages(@NotNull PsiAnnotation psiAnnotation, @NotNull Project project) {
        // Only a single string literal is read here, so an array initializer such as {"a","b"} is
        // not a PsiLiteralExpression and falls through to the class-package fallback. For example,
        // "com.a, com.b" is split on commas and trimmed into "com.a" and "com.b". Any name without
        // a matching package is dropped.
        PsiAnnotationMemberValue psiAnnotationMemberValue = psiAnnotation.findAttributeValue("scanBasePackages");
        if (psiAnnotationMemberValue instanceof PsiLiteralExpression) {
            Object basePackagesObj = ((PsiLiteralExpression) psiAnnotationMemberValue).getValue();
            if (basePackagesObj instanceof String) {
                String basePackagesStr = (String) basePackagesObj;
                if (!StringUtil.isEmptyOrSpaces(basePackagesStr)) {
                    Set<PsiPackage> psiPackages =
                            StringUtil.split(basePackagesStr, ",").stream()
                                    .map(String::trim)
                                    .map(basePackageStr -> JavaPsiFacade.getInstance(project).findPackage(basePackageStr))
                                    .filter(Objects::nonNull).collect(Collectors.toSet());
                    // If every listed name failed to resolve, control falls through to the
                    // fallback rather than returning an empty set.
                    if (!psiPackages.isEmpty()) {
                        return psiPackages;
                    }
                }
            }
        }
        // 如果没有配置扫描包，则使用SpringBootApplication配置类所在的包
        if ("org.springframework.boot.autoconfigure.SpringBootApplication".equals(psiAnnotation.getQualifiedName())) {
            // The package comes from the Java file that contains the annotation, which is the
            // annotated class's file. A non-Java file or an unresolvable package gives an empty
            // set.
            PsiFile psiFile = PsiTreeUtil.getParentOfType(psiAnnotation, PsiFile.class);
            if (psiFile instanceof PsiJavaFile) {
                PsiJavaFile javaFile = (PsiJavaFile) psiFile;
                String packageName = javaFile.getPackageName();
                PsiPackage psiPackage = JavaPsiFacade.getInstance(project).findPackage(packageName);
                if (psiPackage != null) {
                    return Set.of(psiPackage);
                }
            }
        }
        // An empty set means findBeansInPackages is given no packages to scan.
        return Set.of();
    }

    @ConfigTitle
    @Override
    public String title() {
        // Uses the same constant as the supplier's title, so the configuration entry and the
        // navigator share one label.
        return SPRING_BOOT_APPLICATION_BEANS;
    }

    @Override
    public String tip() {
        return SPRING_BOOT_APPLICATION_BEANS;
    }

    @ConfigIcon
    @Override
    public Icon icon() {
        return Icons.EMPTY;
    }
}
