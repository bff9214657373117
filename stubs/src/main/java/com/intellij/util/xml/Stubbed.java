// Stand-in for the host IDE's DOM annotation @Stubbed: marks a DOM child that the host keeps in its stub index.
package com.intellij.util.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Stubbed {
}
