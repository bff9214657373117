// Stand-in for the host IDE's WriteCommandAction: runs a change of the project model or files as one undoable command.
package com.intellij.openapi.command;

import com.intellij.openapi.application.Result;
import com.intellij.openapi.application.RunResult;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

import java.util.List;

public abstract class WriteCommandAction<T> {
  private final Project myProject;
  private final List<PsiFile> myFiles;

  protected WriteCommandAction(Project project, PsiFile... files) {
    myProject = project;
    myFiles = List.of(files);
  }

  /** A command with a name (as the undo history shows it). */
  protected WriteCommandAction(Project project, String commandName, PsiFile... files) {
    this(project, files);
    myCommandName = commandName;
  }

  private String myCommandName;

  public String getCommandName() {
    return myCommandName;
  }

  /** Whether undoing the command undoes it in every document it touched. */
  protected boolean isGlobalUndoAction() {
    return false;
  }

  /** Whether the command is recorded for undo in the document of the active editor. */
  protected boolean shouldRecordActionForActiveDocument() {
    return true;
  }

  protected com.intellij.openapi.command.UndoConfirmationPolicy getUndoConfirmationPolicy() {
    return com.intellij.openapi.command.UndoConfirmationPolicy.DEFAULT;
  }

  public final Project getProject() {
    return myProject;
  }

  public final List<PsiFile> getFiles() {
    return myFiles;
  }

  /** Runs the action now (the stand-in has one thread and no undo stack); a failure is kept in the result and rethrown. */
  public RunResult<T> execute() {
    RunResult<T> result = new RunResult<>();
    try {
      run(result);
    }
    catch (Throwable t) {
      result.setThrowable(t);
    }
    return result.throwException();
  }

  protected abstract void run(Result<T> result) throws Throwable;

  /** A builder of a write command over the files of the project. */
  public static Builder writeCommandAction(Project project, PsiFile... files) {
    return new Builder(project, files);
  }

  /** A builder of a write command over the file, in the file's project. */
  public static Builder writeCommandAction(PsiFile file) {
    return new Builder(file.getProject(), new PsiFile[]{file});
  }

  /** A write command with a name and undo group, run through {@link CommandProcessor}. */
  public static final class Builder {
    private final Project myProject;
    private final List<PsiFile> myFiles;
    private String myName;
    private String myGroupId;

    Builder(Project project, PsiFile[] files) {
      myProject = project;
      myFiles = List.of(files);
    }

    public Builder withName(String name) {
      myName = name;
      return this;
    }

    public Builder withGroupId(String groupId) {
      myGroupId = groupId;
      return this;
    }

    public List<PsiFile> getFiles() {
      return myFiles;
    }

    /** Runs the action as the named command; its exception passes through. */
    public <E extends Throwable> void run(com.intellij.util.ThrowableRunnable<E> action) throws E {
      compute(() -> {
        action.run();
        return null;
      });
    }

    /** Runs the computation as the named command and answers its result; its exception passes through. */
    @SuppressWarnings("unchecked")
    public <R, E extends Throwable> R compute(com.intellij.openapi.util.ThrowableComputable<R, E> action) throws E {
      Object[] result = new Object[1];
      Throwable[] failure = new Throwable[1];
      CommandProcessor.getInstance().executeCommand(myProject, () -> {
        try {
          result[0] = action.compute();
        }
        catch (Throwable t) {
          failure[0] = t;
        }
      }, myName, myGroupId);
      if (failure[0] != null) throw (E)failure[0];
      return (R)result[0];
    }
  }

  /** Runs the runnable as a write command with the name, over the files. */
  public static void runWriteCommandAction(Project project, String commandName, String groupID, Runnable runnable, PsiFile... files) {
    writeCommandAction(project, files).withName(commandName).withGroupId(groupID).run(runnable::run);
  }

  public static void runWriteCommandAction(Project project, Runnable runnable) {
    writeCommandAction(project).run(runnable::run);
  }
}
