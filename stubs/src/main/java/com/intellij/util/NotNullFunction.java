// Stand-in for the host IDE's NotNullFunction: a function that never answers null.
package com.intellij.util;

@FunctionalInterface
public interface NotNullFunction<Param, Result> extends Function<Param, Result> {
}
