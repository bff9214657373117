package com.intellij.spring.model.xml.context;

/**
 * The component-scan element of the context namespace: it scans the packages of its base-package attribute for components.
 */
public interface ComponentScan extends SpringBeansPackagesScanBean {
}
