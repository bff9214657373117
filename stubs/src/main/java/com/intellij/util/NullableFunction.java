// Stand-in for the host IDE's NullableFunction: a Function whose result may be null.
package com.intellij.util;

@FunctionalInterface
public interface NullableFunction<Param, Result> extends Function<Param, Result> {
  @Override
  Result fun(Param param);
}
