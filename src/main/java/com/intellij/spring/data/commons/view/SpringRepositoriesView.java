/*
 * Shows the Spring Data repository beans of a project in a tool window, with a toolbar of three
 * toggles backed by project settings. The constructor builds the toolbar, then subscribes to PSI
 * changes and to the settings topic. Each toggle writes its setting and fires a change type, and
 * the settings listener maps that type to a full rebuild, a list reload or a right-pane rebuild.
 * createRootPanel picks either a per-module or a flat root panel from the show-modules setting.
 * The static getRepositories and getRepositoryPointers hold the repository search that both panel
 * types call.
 */
package com.intellij.spring.data.commons.view;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.Separator;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.spring.data.commons.view.panels.SpringRepositoriesModulesPanel;
import com.intellij.spring.data.commons.view.panels.SpringRepositoriesPanel;
import com.intellij.spring.data.model.RepositoriesSearchUtil;
import com.intellij.spring.model.BeanService;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.toolWindow.SpringBaseView;
import com.intellij.ui.FinderRecursivePanel;
import com.intellij.util.messages.MessageBusConnection;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SpringRepositoriesView extends SpringBaseView {

  SpringRepositoriesView(Project project) {
    super(project);

    // The toolbar toggles only fire settings events, so they take effect through the listener that
    // installSettingsListener subscribes next.
    installToolbar();
    installContentListeners();
    installSettingsListener();
  }

  private void installContentListeners() {
    // The PSI subscription reuses the connection returned by installProjectModuleListener, so both
    // listeners share that connection's lifetime.
    MessageBusConnection messageBusConnection = installProjectModuleListener();
    messageBusConnection.subscribe(PsiModificationTracker.TOPIC, new PsiModificationTracker.Listener() {
      @Override
      public void modificationCountChanged() {
        // Any change to the PSI modification count reloads the root list, so repositories added or
        // removed in code show up without a manual refresh.
        myRootPanel.updatePanel();
      }
    });
  }

  @Override
  protected FinderRecursivePanel createRootPanel() {
    SpringRepositoriesViewSettings settings = SpringRepositoriesViewSettings.getInstance(myProject);
    if (settings.isShowModules()) {
      return new SpringRepositoriesModulesPanel(myProject);
    }
    else {
      return new SpringRepositoriesPanel(myProject);
    }
  }

  private void installToolbar() {
    SpringRepositoriesViewSettings settings = SpringRepositoriesViewSettings.getInstance(myProject);
    DefaultActionGroup group = new DefaultActionGroup();
    // Show modules and Search in libraries change what the root holds, so they fire FULL. Show
    // inherited members only changes each repository's method list, so it fires UPDATE_LIST.
    group.add(new ToggleAction("Show modules", null, AllIcons.ObjectBrowser.ShowModules) {
      @Override
      public boolean isSelected(AnActionEvent e) {
        return settings.isShowModules();
      }

      @Override
      public void setSelected(AnActionEvent e, boolean state) {
        settings.setShowModules(state);
        settings.fireSettingsChanged(SpringRepositoriesViewSettings.ChangeType.FULL);
      }
    });
    group.add(new ToggleAction("Search in libraries", null, AllIcons.Modules.Library) {
      @Override
      public boolean isSelected(AnActionEvent e) {
        return settings.isSearchInLibraries();
      }

      @Override
      public void setSelected(AnActionEvent e, boolean state) {
        settings.setSearchInLibraries(state);
        settings.fireSettingsChanged(SpringRepositoriesViewSettings.ChangeType.FULL);
      }
    });
    group.add(new ToggleAction("Show inherited members", null, AllIcons.Hierarchy.Subtypes) {
      @Override
      public boolean isSelected(AnActionEvent e) {
        return settings.isShowAllRepositoryMethods();
      }

      @Override
      public void setSelected(AnActionEvent e, boolean state) {
        settings.setShowAllRepositoryMethods(state);
        settings.fireSettingsChanged(SpringRepositoriesViewSettings.ChangeType.UPDATE_LIST);
      }
    });

    group.add(Separator.getInstance());
    // The last argument, false, requests a vertical toolbar.
    setToolbar(ActionManager.getInstance().createActionToolbar("unknown", group, false).getComponent());
  }

  private void installSettingsListener() {
    // The connection is bound to the project as its parent disposable, so the listener lives as
    // long as the project.
    myProject.getMessageBus()
      .connect(myProject)
      .subscribe(SpringRepositoriesViewSettings.TOPIC, new SpringRepositoriesViewSettings.Listener() {
        @Override
        public void settingsChanged(SpringRepositoriesViewSettings.ChangeType changeType) {
          // Each of the four change types maps to one refresh action. A value not listed here is
          // ignored.
          if (changeType == SpringRepositoriesViewSettings.ChangeType.FULL) {
            performFullUpdate();
          }
          else if (changeType == SpringRepositoriesViewSettings.ChangeType.UPDATE_DETAILS) {
            performDetailsUpdate();
          }
          else if (changeType == SpringRepositoriesViewSettings.ChangeType.UPDATE_LIST) {
            myRootPanel.updatePanel();
          }
          else if (changeType == SpringRepositoriesViewSettings.ChangeType.REPLACE_CHILD_UPDATE) {
            myRootPanel.updateRightComponent(true);
          }
        }
      });
  }

  @NotNull
  public static List<CommonSpringBean> getRepositories(@NotNull Module module) {
    // The scope is the module plus its dependencies, and also libraries when Search in libraries
    // is on. For example, with the toggle off, repositories that exist only in library jars are
    // not found.
    boolean includeLibrarySet = SpringRepositoriesViewSettings.getInstance(module.getProject()).isSearchInLibraries();
    GlobalSearchScope scope = includeLibrarySet ?
                              GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module) :
                              GlobalSearchScope.moduleWithDependenciesScope(module);
    // The search receives the fully qualified name of Spring Data's base Repository interface
    // along with the scope.
    return RepositoriesSearchUtil.getAllRepositories(scope, module.getProject(), "org.springframework.data.repository.Repository");
  }

  @NotNull
  public static Set<SpringBeanPointer> getRepositoryPointers(@NotNull Module module) {
    // Panels list pointers rather than beans, so this wraps the same search result through
    // BeanService.
    return BeanService.getInstance().mapSpringBeans(getRepositories(module));
  }
}
