/*
 * Lists, as a "Scan" navigator entry, the Spring beans whose classes live in the packages scanned
 * by a class's @ComponentScan. accept stores the annotated class in the cache under the element
 * instance, or null when it rejects the element. The supplier from navigator passes that cached
 * class to findBeansInComponentScan, which gathers the component-scan packages.
 * findBeansInPackages then keeps each bean of the module's combined model whose class is among
 * those packages' classes.
 */
package com.intellij.spring.elements.navigator;

import com.gigaide.elements.psi.RoledPsiElement;
import com.gigaide.elements.service.config.ConfigIcon;
import com.gigaide.elements.service.config.ConfigTitle;
import com.gigaide.elements.service.navigator.Navigator;
import com.gigaide.elements.utils.Icons;
import com.intellij.ide.util.PackageUtil;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.SpringManager;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.model.jam.stereotype.SpringComponentScan;
import com.intellij.spring.model.jam.utils.SpringJamUtils;
import com.intellij.spring.util.CommonUtil;
import com.intellij.xml.util.PsiElementPointer;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ComponentScanBeansNavigatorElement extends CachedAbstractNavigatorElement<RoledPsiElement, PsiClass> {

    public static final String COMPONENT_SCAN_BEANS = "Scan";

    ComponentScanBeansNavigatorElement() {}

    public boolean accept(RoledPsiElement element) {
        Optional<PsiClass> optional = isComponentScanAnnotated(element);
        if (optional.isPresent()) {
            cache.put(element, optional.get());
            return true;
        }
        cache.put(element, null);
        return false;
    }

    public static Optional<PsiClass> isComponentScanAnnotated(RoledPsiElement element) {
        if (element.anchor() instanceof PsiClass psiClass) {
            boolean isAnnotated = CommonUtil.isAnnotated(psiClass, "org.springframework.context.annotation.ComponentScan", 0);
            if (isAnnotated) {
                PsiElement psiElement = element.psi();
                if (psiElement instanceof PsiClass) {
                    return Optional.of(psiClass);
                } else if (psiElement instanceof PsiAnnotation annotation) {
                    if ("org.springframework.context.annotation.ComponentScan".equals(annotation.getQualifiedName())) {
                        return Optional.of(psiClass);
                    }
                }
            }
        }
        return Optional.empty();
    }

    public Navigator.NavigatorSupplier navigator(RoledPsiElement element) {
        return new Navigator.PsiListSupplier() {
            public int rating() {
                return 20;
            }

            public String title() {
                return COMPONENT_SCAN_BEANS;
            }

            @Override
            public List<PsiElement> get() {
                // A rejected or never-accepted element gives null here, which
                // findBeansInComponentScan turns into an empty list.
                PsiClass key = ComponentScanBeansNavigatorElement.this.cache.getOrDefault(element, null);
                return findBeansInComponentScan(key);
            }
        };
    }

    public static List<PsiElement> findBeansInComponentScan(@Nullable PsiClass key) {
        if (key != null) {
            com.intellij.openapi.module.Module module = ModuleUtilCore.findModuleForPsiElement(key);
            if (module != null) {
                // Package-scan declarations of other kinds are skipped, and the set merges
                // packages named by more than one scan.
                Set<PsiPackage> psiPackages = SpringJamUtils.getInstance()
                        .getBeansPackagesScan(key)
                        .stream()
                        .filter((springBeansPackagesScan) -> springBeansPackagesScan instanceof SpringComponentScan)
                        .flatMap((springComponentScan) -> springComponentScan.getPsiPackages().stream())
                        .collect(Collectors.toSet());
                return findBeansInPackages(psiPackages, module);
            }
        }
        return List.of();
    }

    public static List<PsiElement> findBeansInPackages(@NotNull Set<PsiPackage> psiPackages, @NotNull com.intellij.openapi.module.Module module) {
        // Classes are gathered using the all-scope of the module's project, not a scope limited to
        // the module.
        List<PsiClass> psiClasses = psiPackages.stream()
                .flatMap((psiPackage) -> PackageUtil.getClasses(psiPackage, true, GlobalSearchScope.allScope(module.getProject())).stream())
                .toList();
        // With no classes, the Spring model is never fetched and the result is empty.
        if (!psiClasses.isEmpty()) {
            SpringModel springModel = SpringManager.getInstance(module.getProject()).getCombinedModel(module);
            // All common beans of the module's combined model are read with the argument true.
            // Null pointers and beans without a resolved class are dropped, and each remaining
            // pointer becomes its PSI element. The contains test scans the class list linearly for
            // every bean.
            List<PsiElement> psiElements = springModel.getAllCommonBeans(true)
                    .stream()
                    .filter(Objects::nonNull)
                    .filter((springBeanPointer) -> {
                        PsiClass psiClass = springBeanPointer.getBeanClass();
                        if (psiClass != null) {
                            return psiClasses.contains(psiClass);
                        }
                        return false;
                    })
                    .map(PsiElementPointer::getPsiElement)
                    .collect(Collectors.toList());
            return psiElements;
        }
        return List.of();
    }

    @ConfigTitle
    public String title() {
        return COMPONENT_SCAN_BEANS;
    }

    public String tip() {
        return COMPONENT_SCAN_BEANS;
    }

    @ConfigIcon
    public Icon icon() {
        return Icons.EMPTY;
    }
}
