// Stand-in for the host IDE's GroupDescriptor: the group of a usage statistics collector.
package com.intellij.internal.statistic.beans;

public final class GroupDescriptor {
  private final String myId;

  private GroupDescriptor(String id) {
    myId = id;
  }

  public static GroupDescriptor create(String id) {
    return new GroupDescriptor(id);
  }

  public String getId() {
    return myId;
  }

  @Override
  public String toString() {
    return myId;
  }
}
