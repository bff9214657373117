// Stand-in for the host IDE's @JamPsiConnector: marks the abstract method of a JAM element that answers the PSI element it is over.
package com.intellij.jam.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JamPsiConnector {
}
