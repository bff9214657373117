// Stand-in for the host IDE's UsageDescriptor: one usage statistic: a key and a count.
package com.intellij.internal.statistic.beans;

public final class UsageDescriptor {
  private final String myKey;
  private final int myValue;

  public UsageDescriptor(String key, int value) {
    myKey = key;
    myValue = value;
  }

  public String getKey() {
    return myKey;
  }

  public int getValue() {
    return myValue;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof UsageDescriptor other && myKey.equals(other.myKey);
  }

  @Override
  public int hashCode() {
    return myKey.hashCode();
  }

  @Override
  public String toString() {
    return myKey + "=" + myValue;
  }
}
