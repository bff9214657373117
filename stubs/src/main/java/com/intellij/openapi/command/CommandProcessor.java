// Stand-in for the host IDE's CommandProcessor: runs changes as named commands; the stand-in keeps no undo history, so a command runs at once.
package com.intellij.openapi.command;

import com.intellij.openapi.project.Project;

public class CommandProcessor {
  private static final CommandProcessor ourInstance = new CommandProcessor();
  private String myCurrentCommandName;

  public static CommandProcessor getInstance() {
    return ourInstance;
  }

  /** Runs the command under its name; the name is what {@link #getCurrentCommandName} answers meanwhile. */
  public void executeCommand(Project project, Runnable runnable, String name, Object groupId) {
    String previous = myCurrentCommandName;
    myCurrentCommandName = name;
    try {
      runnable.run();
    }
    finally {
      myCurrentCommandName = previous;
    }
  }

  /** Runs the change as part of whatever command is current, without a command of its own. */
  public void runUndoTransparentAction(Runnable action) {
    action.run();
  }

  public String getCurrentCommandName() {
    return myCurrentCommandName;
  }
}
