package com.intellij.spring.roo;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.console.LanguageConsoleImpl;
import com.intellij.execution.executors.DefaultRunExecutor;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.execution.ui.RunContentManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.spring.roo.language.RooLanguage;
import com.intellij.spring.roo.sync.RooSynchronizer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Runs the Roo shell of a Roo installation in a module's folder and shows it in a Roo language console.
 * The console's file carries this runner under {@link #ROO_CONSOLE_KEY}, so that completion and
 * documentation in the console ask the running shell. Ordinary shell output is printed to the console
 * and handed, line by line, to the module's {@link RooSynchronizer}; while a completion or documentation
 * request waits for its answer, the output goes to the {@link RooCompletionResults} instead.
 */
public class SpringRooConsoleRunner {
  private static final Logger LOG = Logger.getInstance(SpringRooConsoleRunner.class);

  public static final Key<SpringRooConsoleRunner> ROO_CONSOLE_KEY = Key.create("SPRING_ROO_CONSOLE");

  private static final String CONSOLE_TITLE = "Spring Roo";
  /** The shell has answered when it printed nothing for this long. */
  private static final long QUIET_MILLIS = 300;
  /** Longest wait for an answer of the shell. */
  private static final long ANSWER_TIMEOUT_MILLIS = 5000;

  private enum Mode {OUTPUT, COMPLETION, DOCUMENTATION}

  private final Project myProject;
  private final String myRooHome;
  private final Module myModule;
  private final String myWorkingDir;
  private final RooCompletionResults myResults = new RooCompletionResults();
  private final RooSynchronizer mySynchronizer;
  private final Object myLock = new Object();
  private final StringBuilder myPendingLine = new StringBuilder();

  private LanguageConsoleImpl myLanguageConsole;
  private Process myProcess;
  private OutputStream myInput;
  private Mode myMode = Mode.OUTPUT;
  private long myLastOutputTime;

  public SpringRooConsoleRunner(@NotNull Project project, @NotNull String rooHome, @NotNull Module module, @NotNull String workingDir) {
    myProject = project;
    myRooHome = rooHome;
    myModule = module;
    myWorkingDir = workingDir;
    mySynchronizer = new RooSynchronizer(module);
  }

  /** The shell script of the installation: bin/roo.bat on Windows, bin/roo.sh elsewhere. */
  @NotNull
  public static String getExePath(@NotNull String rooHome) {
    return rooHome + File.separator + "bin" + File.separator + (SystemInfo.isWindows ? "roo.bat" : "roo.sh");
  }

  public Module getModule() {
    return myModule;
  }

  public LanguageConsoleImpl getLanguageConsole() {
    return myLanguageConsole;
  }

  /** Makes the console, starts the shell in the working folder, begins to read its output and shows the console in the Run tool window. */
  public void initAndRun() throws ExecutionException {
    myLanguageConsole = new LanguageConsoleImpl(myProject, CONSOLE_TITLE, RooLanguage.INSTANCE);
    myLanguageConsole.putFileUserData(ROO_CONSOLE_KEY, this);

    ProcessBuilder builder = new ProcessBuilder(getExePath(myRooHome)).directory(new File(myWorkingDir)).redirectErrorStream(true);
    builder.environment().put("ROO_HOME", myRooHome);
    try {
      myProcess = builder.start();
    }
    catch (IOException e) {
      throw new ExecutionException("Cannot start the Roo shell " + getExePath(myRooHome) + ": " + e.getMessage(), e);
    }
    myInput = myProcess.getOutputStream();
    Thread reader = new Thread(() -> readOutput(myProcess.getInputStream()), "Spring Roo console output");
    reader.setDaemon(true);
    reader.start();
    RunContentManager.getInstance(myProject).showRunContent(DefaultRunExecutor.getRunExecutorInstance(),
                                                             new RunContentDescriptor(myLanguageConsole, null, null, CONSOLE_TITLE));
  }

  public boolean isRunning() {
    return myProcess != null && myProcess.isAlive();
  }

  /** Runs a command line in the shell; it shows in the console as user input. */
  public void execute(@NotNull String command) {
    if (myLanguageConsole != null) {
      myLanguageConsole.print(command + "\n", ConsoleViewContentType.USER_INPUT);
      myLanguageConsole.setInputText("");
    }
    send(command + "\n");
  }

  /**
   * Asks the shell to complete the console's input (the text before the caret, then a tab) and returns
   * the collected results; reading their lookup elements empties them for the next request.
   */
  public RooCompletionResults complete() {
    String input = "";
    if (myLanguageConsole != null) {
      String text = myLanguageConsole.getEditorDocument().getText();
      input = text.substring(0, Math.min(myLanguageConsole.getCurrentEditor().getCaretModel().getOffset(), text.length()));
    }
    ask(Mode.COMPLETION, input + "\t", null);
    return myResults;
  }

  /**
   * The shell's help on a command, as HTML; null when the shell gave none. Only the help lines that
   * start with the command's first word are kept once the shell has named it.
   */
  @Nullable
  public String getDocumentation(@Nullable String command) {
    if (StringUtil.isEmptyOrSpaces(command)) return null;
    String trimmed = command.trim();
    String keyword = trimmed.contains(" ") ? trimmed.substring(0, trimmed.indexOf(' ')) : trimmed;
    String documentation = ask(Mode.DOCUMENTATION, "help " + trimmed + "\n", keyword);
    return StringUtil.isEmpty(documentation) ? null : documentation;
  }

  private String ask(Mode mode, String request, @Nullable String documentationPrefix) {
    synchronized (myLock) {
      myResults.clear();
      myResults.setDocumentationPrefix(documentationPrefix);
      myMode = mode;
      myLastOutputTime = System.currentTimeMillis();
    }
    if (!send(request)) {
      synchronized (myLock) {
        myMode = Mode.OUTPUT;
      }
      return null;
    }
    long start = System.currentTimeMillis();
    synchronized (myLock) {
      try {
        while (true) {
          long now = System.currentTimeMillis();
          if (now - myLastOutputTime >= QUIET_MILLIS || now - start >= ANSWER_TIMEOUT_MILLIS || !isRunning()) break;
          myLock.wait(QUIET_MILLIS);
        }
      }
      catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      myMode = Mode.OUTPUT;
      return myResults.getDocumentation();
    }
  }

  private boolean send(String text) {
    if (myInput == null || !isRunning()) return false;
    try {
      myInput.write(text.getBytes(StandardCharsets.UTF_8));
      myInput.flush();
      return true;
    }
    catch (IOException e) {
      LOG.warn("Cannot write to the Roo shell: " + e.getMessage(), e);
      return false;
    }
  }

  private void readOutput(InputStream stream) {
    byte[] buffer = new byte[4096];
    try {
      int read;
      while ((read = stream.read(buffer)) >= 0) {
        if (read > 0) textAvailable(new String(buffer, 0, read, StandardCharsets.UTF_8));
      }
    }
    catch (IOException e) {
      LOG.info("Roo shell output ended: " + e.getMessage());
    }
    if (myLanguageConsole != null) {
      myLanguageConsole.print("Roo shell finished\n", ConsoleViewContentType.SYSTEM_OUTPUT);
    }
  }

  /** One chunk of shell output: answers go to the results, other output to the console and the synchronizer. */
  private void textAvailable(String text) {
    synchronized (myLock) {
      myLastOutputTime = System.currentTimeMillis();
      switch (myMode) {
        case COMPLETION -> myResults.textAvailable(text);
        case DOCUMENTATION -> {
          for (String line : StringUtil.splitByLines(text)) myResults.addDocumentation(line);
        }
        case OUTPUT -> printOutput(text);
      }
      myLock.notifyAll();
    }
  }

  private void printOutput(String text) {
    if (myLanguageConsole != null) myLanguageConsole.print(text, ConsoleViewContentType.NORMAL_OUTPUT);
    myPendingLine.append(text);
    int newline;
    while ((newline = myPendingLine.indexOf("\n")) >= 0) {
      String line = myPendingLine.substring(0, newline);
      myPendingLine.delete(0, newline + 1);
      mySynchronizer.processRooOutput(line);
    }
  }

  /** Ends the shell and closes the console. */
  public void stop() {
    if (myProcess != null) myProcess.destroy();
    if (myLanguageConsole != null) myLanguageConsole.dispose();
  }
}
