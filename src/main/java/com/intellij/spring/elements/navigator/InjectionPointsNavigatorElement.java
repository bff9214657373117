/*
 * Offers an "Injections" navigator list of the places where a Spring stereotype component class is
 * injected. accept reuses the stereotype check from AutowiredCandidatesNavigatorElement and caches
 * the class, or null, under the element instance. The supplier then turns the cached class into
 * its class type and asks InjectionPointsExplorerProvider for that type's injection points within
 * the class's module.
 */
package com.intellij.spring.elements.navigator;

import com.gigaide.elements.psi.RoledPsiElement;
import com.gigaide.elements.service.config.ConfigIcon;
import com.gigaide.elements.service.config.ConfigTitle;
import com.gigaide.elements.service.navigator.Navigator;
import com.gigaide.elements.utils.Icons;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.spring.elements.explorer.InjectionPointsExplorerProvider;

import java.util.List;
import java.util.Optional;

import javax.swing.Icon;

public class InjectionPointsNavigatorElement extends CachedAbstractNavigatorElement<RoledPsiElement, PsiClass> {

    InjectionPointsNavigatorElement() {}

    public boolean accept(RoledPsiElement element) {
        Optional<PsiClass> optional = AutowiredCandidatesNavigatorElement.isStereotypeComponentAnnotated(element);
        if (optional.isPresent()) {
            cache.put(element, optional.get());
            return true;
        }
        cache.put(element, null);
        return false;
    }

    public Navigator.NavigatorSupplier navigator(RoledPsiElement element) {
        return new Navigator.PsiListSupplier() {
            public int rating() {
                return 20;
            }

            public String title() {
                return "Injections";
            }

            @Override
            public List<PsiElement> get() {
                // A rejected element has a null entry and yields an empty list.
                PsiClass key = InjectionPointsNavigatorElement.this.cache.getOrDefault(element, null);
                if (key != null) {
                    PsiClassType psiClassType = PsiTypesUtil.getClassType(key);
                    com.intellij.openapi.module.Module module = ModuleUtilCore.findModuleForPsiElement(key);
                    // The returned collection is copied into a list in its own iteration order.
                    return InjectionPointsExplorerProvider.getInjectionPoints(psiClassType, module).stream().toList();
                }
                return List.of();
            }
        };
    }

    @ConfigTitle
    public String title() {
        return "Injections";
    }

    public String tip() {
        return "Injections";
    }

    @ConfigIcon
    public Icon icon() {
        return Icons.EMPTY;
    }
}
