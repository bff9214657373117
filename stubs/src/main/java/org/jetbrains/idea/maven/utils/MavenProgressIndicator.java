// Stand-in for the host IDE's MavenProgressIndicator: the progress of a Maven task, with its text and cancellation.
package org.jetbrains.idea.maven.utils;

public class MavenProgressIndicator {
  private volatile boolean myCanceled;
  private volatile String myText;

  public void setText(String text) {
    myText = text;
  }

  public String getText() {
    return myText;
  }

  public void cancel() {
    myCanceled = true;
  }

  public boolean isCanceled() {
    return myCanceled;
  }

  /** Throws when the task was cancelled. */
  public void checkCanceled() throws MavenProcessCanceledException {
    if (myCanceled) throw new MavenProcessCanceledException();
  }
}
