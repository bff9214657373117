// Stand-in for the host IDE's DumbService: tells whether indexes are being built; the stand-in builds
// no indexes, so a project is never in dumb mode.
package com.intellij.openapi.project;

public abstract class DumbService {
  /** The topic of the project's indexing starting and ending (on the project's message bus). */
  public static final com.intellij.util.messages.Topic<DumbModeListener> DUMB_MODE =
    new com.intellij.util.messages.Topic<>("dumb mode", DumbModeListener.class);

  /** Told when the project starts and stops indexing. */
  public interface DumbModeListener {
    default void enteredDumbMode() {
    }

    default void exitDumbMode() {
    }
  }

  public static boolean isDumb(Project project) {
    return false;
  }

  /** The project's dumb-mode service; the stand-in's project is never in dumb mode. */
  public static DumbService getInstance(Project project) {
    return new DumbService() {
    };
  }

  public boolean isDumb() {
    return false;
  }

  /** Runs the computation once indexes are ready (at once, as they always are) and answers its result. */
  public <T> T runReadActionInSmartMode(com.intellij.openapi.util.Computable<T> computable) {
    return computable.compute();
  }

  public void runReadActionInSmartMode(Runnable runnable) {
    runnable.run();
  }

  public void runWhenSmart(Runnable runnable) {
    runnable.run();
  }

  /** The last notification shown about a feature blocked by indexing; null when none was. */
  private volatile String myLastDumbModeNotification;

  /** Tells the user that the feature is not available while indexing; the stand-in keeps the message. */
  public void showDumbModeNotificationForFunctionality(String message, DumbModeBlockedFunctionality functionality) {
    myLastDumbModeNotification = message;
  }

  public String getLastDumbModeNotification() {
    return myLastDumbModeNotification;
  }
}
