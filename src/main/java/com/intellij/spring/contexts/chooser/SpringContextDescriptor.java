package com.intellij.spring.contexts.chooser;

import org.jetbrains.annotations.NotNull;

/**
 * Which Spring context a file is seen in. {@link #LOCAL_CONTEXT} is the context that the file's own
 * configuration classes make up.
 */
public final class SpringContextDescriptor {
  public static final SpringContextDescriptor LOCAL_CONTEXT = new SpringContextDescriptor("local", "Local context");

  private final String myId;
  private final String myName;

  private SpringContextDescriptor(@NotNull String id, @NotNull String name) {
    myId = id;
    myName = name;
  }

  @NotNull
  public String getId() {
    return myId;
  }

  @NotNull
  public String getName() {
    return myName;
  }

  @Override
  public boolean equals(Object o) {
    return this == o || o instanceof SpringContextDescriptor that && myId.equals(that.myId);
  }

  @Override
  public int hashCode() {
    return myId.hashCode();
  }

  @Override
  public String toString() {
    return myName;
  }
}
