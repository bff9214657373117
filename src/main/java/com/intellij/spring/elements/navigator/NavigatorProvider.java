/*
 * Registers the three navigator elements of this package together with two menu elements from the
 * action package, creating fresh instances on each call to navigators.
 */
package com.intellij.spring.elements.navigator;

import com.gigaide.elements.service.navigator.NavigatorElement;
import com.intellij.spring.elements.action.BeanMethodNavigateToInjectionPointsMenuElement;
import com.intellij.spring.elements.action.NavigateToAutowiredCandidatesMenuElement;

import java.util.Set;

public class NavigatorProvider implements com.gigaide.elements.service.navigator.NavigatorProvider {


    /**
     * Set.of gives an unmodifiable set with no defined iteration order, so navigator ordering
     * cannot come from this method.
     */
    public Set<NavigatorElement> navigators() {
        return Set.of(
                new ComponentScanBeansNavigatorElement(),
                new AutowiredCandidatesNavigatorElement(),
                new InjectionPointsNavigatorElement(),
                new BeanMethodNavigateToInjectionPointsMenuElement(),
                new NavigateToAutowiredCandidatesMenuElement()
        );
    }
}
