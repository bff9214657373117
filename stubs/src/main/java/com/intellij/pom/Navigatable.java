// Stand-in for the host IDE's Navigatable: something the IDE can show to the user (open in an editor, select in a view).
package com.intellij.pom;

public interface Navigatable {
  /** Shows the target; the stand-in has no windows, it records that the target was navigated to. */
  default void navigate(boolean requestFocus) {
    NavigationRecorder.record(this);
  }

  default boolean canNavigate() {
    return true;
  }

  default boolean canNavigateToSource() {
    return canNavigate();
  }

  /** Keeps the targets that were navigated to, last one last. */
  final class NavigationRecorder {
    private static final java.util.List<Navigatable> ourTargets = new java.util.concurrent.CopyOnWriteArrayList<>();

    private NavigationRecorder() {
    }

    static void record(Navigatable target) {
      ourTargets.add(target);
    }

    public static java.util.List<Navigatable> getTargets() {
      return java.util.List.copyOf(ourTargets);
    }
  }
}
