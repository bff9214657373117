/*
 * Starts a Spring Roo console for a module. The module comes from the context, or the user picks
 * it. Its first content root becomes the working directory. A valid Roo home is then found from
 * the configuration, the ROO_HOME environment variable or a settings dialog, and a
 * SpringRooConsoleRunner is built and run. Any ExecutionException from these steps is shown in an
 * error dialog. The action is visible only when a project is in context.
 */
package com.intellij.spring.roo;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionHelper;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.ui.configuration.ChooseModulesDialog;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class RunSpringRooConsoleAction extends AnAction implements DumbAware {
  public void actionPerformed(AnActionEvent e) {
    final Project project = (Project)PlatformDataKeys.PROJECT.getData(e.getDataContext());
    assert project != null;
    try {
      Module module = (Module)LangDataKeys.MODULE.getData(e.getDataContext());
      // Null means the user cancelled module selection, and the action then stops without a
      // message.
      module = getWorkingModule(module, project);
      if (module == null) return;

      final String workingDir = getWorkingDir(module);

      if (workingDir == null) return;

      final String rooHome = detectOrChooseRooHome(project);
      if (rooHome != null) {
        final SpringRooConsoleRunner consoleRunner = new SpringRooConsoleRunner(project, rooHome, module, workingDir);
        consoleRunner.initAndRun();
      }
    }
    catch (ExecutionException ex) {
      // Failures from module or content-root lookup and from runner start-up all end up in this
      // dialog.
      ExecutionHelper.showErrors(project, Arrays.<Exception>asList(ex), "Spring Roo Console", null);
    }
  }


  @Nullable
  private static String getWorkingDir(final Module module) throws ExecutionException {
    final VirtualFile[] roots = ModuleRootManager.getInstance(module).getContentRoots();
    // A module without content roots is an error; when there are several roots, only the first is
    // used.
    if (roots.length == 0) {
      throw new ExecutionException("Module " + module.getName() + " have no content entries");
    }

    return roots[0].getPath();
  }

  @Nullable
  private static Module getWorkingModule(@Nullable Module module, final Project project) throws ExecutionException {
    if (module == null) {
      Module[] modules = ModuleManager.getInstance(project).getModules();
      // With more than one module the user chooses. An empty choice returns null, and when several
      // are chosen the first is used.
      if (modules.length > 1) {
        List<Module> moduleList = new ChooseModulesDialog(project, Arrays.asList(modules), "Choose Module",
                                                          "Select module where your Roo project is located").showAndGetResult();
        if (moduleList.isEmpty()) {
          return null;
        }
        modules = moduleList.toArray(new Module[moduleList.size()]);
      }
      // Only a project with no modules reaches this, since a non-empty selection replaces the
      // array above.
      if (modules.length == 0) {
        throw new ExecutionException("Project has no modules");
      }
      module = modules[0];
    }
    return module;
  }

  @Nullable
  private static String detectOrChooseRooHome(Project project) {
    // A stored configuration value takes precedence over the ROO_HOME environment variable.
    String rooHome = RooConfiguration.getConfiguration().myRooHome;
    if (rooHome == null) {
      rooHome = System.getenv("ROO_HOME");
    }
    // Reopens the settings until a valid home is entered or the user cancels, which returns null.
    // An already valid home skips the loop entirely.
    while (rooHome == null || checkRooHome(rooHome) != null) {
      if (ShowSettingsUtil.getInstance().editConfigurable(project, new RooConfigurable(project))) {
        rooHome = RooConfiguration.getConfiguration().myRooHome;
        // An empty entry shows an error and goes back to the loop condition, which reopens the
        // settings.
        if (StringUtil.isEmpty(rooHome)) {
          Messages.showErrorDialog(project, "You should choose a valid Roo home to proceed", "Choose Roo Home");
          continue;
        }
        final String invalidMessage = checkRooHome(rooHome);
        if (invalidMessage != null) {
          Messages.showErrorDialog(project, invalidMessage, "Not Valid Roo Home");
        }
        else {
          break;
        }
      }
      else {
        return null;
      }
    }
    return rooHome;
  }


  @Nullable
  private static String checkRooHome(final String rooHome) {
    // Checks run in order: existence, then being a directory, then the executable path the runner
    // derives. The first failing message is returned, or null when all pass.
    File file = new File(rooHome);
    if (!file.exists()) {
      return "Directory " + rooHome + " does not exist";
    }
    if (!file.isDirectory()) {
      return rooHome + " is not a directory";
    }
    final String path = SpringRooConsoleRunner.getExePath(rooHome);
    if (!new File(path).exists()) {
      return path + " does not exist";
    }
    return null;
  }

  public void update(AnActionEvent e) {
    final Project project = (Project)PlatformDataKeys.PROJECT.getData(e.getDataContext());
    e.getPresentation().setVisible(project != null);
  }
}
