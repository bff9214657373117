// Stand-in for the host IDE's VolatileNotNullLazyValue: a value computed once, on first request, safely shared between threads.
package com.intellij.openapi.util;

public abstract class VolatileNotNullLazyValue<T> extends NotNullLazyValue<T> {
}
