// Stand-in for the host IDE's DOM annotation @Scope: the provider of the element within which a DOM value is resolved.
package com.intellij.util.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Scope {
  Class<? extends ScopeProvider> value();
}
