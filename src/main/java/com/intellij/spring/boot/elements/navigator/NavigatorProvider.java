/*
 * Registers one navigator, SpringBootApplicationBeansNavigatorElement, which lists the beans
 * scanned for a class annotated with @SpringBootApplication.
 */
package com.intellij.spring.boot.elements.navigator;

import com.gigaide.elements.service.navigator.NavigatorElement;

import java.util.Set;

/**
 * 构建导航器
 */
public class NavigatorProvider implements com.gigaide.elements.service.navigator.NavigatorProvider {
    @Override
    public Set<NavigatorElement> navigators() {
        return Set.of(new SpringBootApplicationBeansNavigatorElement());
    }
}
