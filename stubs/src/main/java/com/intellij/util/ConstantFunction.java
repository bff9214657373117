// Stand-in for the host IDE's ConstantFunction: a function that answers the same value for every argument.
package com.intellij.util;

public class ConstantFunction<Param, Result> implements NullableFunction<Param, Result> {
  private final Result myValue;

  public ConstantFunction(Result value) {
    myValue = value;
  }

  @Override
  public Result fun(Param param) {
    return myValue;
  }
}
