// Stand-in for the host IDE's Logger: writes info, warnings and errors of a category to System.err
// (debug output is off).
package com.intellij.openapi.diagnostic;

/**
 * Each getInstance makes a fresh System.err logger; no log configuration is read.
 */
public abstract class Logger {
  public static Logger getInstance(String category) {
    return new StderrLogger(category);
  }

  public static Logger getInstance(Class<?> cl) {
    return getInstance("#" + cl.getName());
  }

  public abstract boolean isDebugEnabled();

  public abstract void debug(String message);

  public abstract void info(String message);

  public void info(Throwable t) {
    info(String.valueOf(t));
  }

  public abstract void warn(String message, Throwable t);

  public abstract void error(String message, Throwable t);

  public void warn(String message) {
    warn(message, null);
  }

  public void error(String message) {
    error(message, null);
  }

  public void error(Throwable t) {
    error(t.getMessage(), t);
  }

  private static final class StderrLogger extends Logger {
    private final String myCategory;

    StderrLogger(String category) {
      myCategory = category;
    }

    @Override
    public boolean isDebugEnabled() {
      // Always off here, unlike the IntelliJ Platform, where debug can be enabled per category.
      return false;
    }

    @Override
    public void debug(String message) {
    }

    @Override
    public void info(String message) {
      print("INFO", message, null);
    }

    @Override
    public void warn(String message, Throwable t) {
      print("WARN", message, t);
    }

    @Override
    public void error(String message, Throwable t) {
      print("ERROR", message, t);
    }

    private void print(String level, String message, Throwable t) {
      System.err.println(level + " - " + myCategory + " - " + message);
      if (t != null) t.printStackTrace(System.err);
    }
  }
}
