// Stand-in for the host IDE's @JamPsiValidity: marks the method of a JAM element that tells whether its PSI is still valid.
package com.intellij.jam.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JamPsiValidity {
}
