package com.intellij.microservices.jvm.config;

import com.intellij.psi.PsiReference;

/**
 * A reference from a ${...} placeholder in a configuration value to the key it names. Such references are resolved by
 * the placeholder machinery and are left out of the value checks.
 */
public interface ConfigPlaceholderReference extends PsiReference {
}
