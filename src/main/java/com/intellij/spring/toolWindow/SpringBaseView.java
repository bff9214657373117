package com.intellij.spring.toolWindow;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.ModuleListener;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.FinderRecursivePanel;
import com.intellij.util.messages.MessageBusConnection;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the Spring tool window views: a toolbar above a finder panel (the root column), made by the subclass
 * and made anew on a full update.
 */
public abstract class SpringBaseView extends JPanel implements Disposable {
  protected final Project myProject;
  protected FinderRecursivePanel myRootPanel;
  private JComponent myToolbar;

  protected SpringBaseView(@NotNull Project project) {
    super(new BorderLayout());
    myProject = project;
    performFullUpdate();
  }

  /** The first column of the view. */
  protected abstract FinderRecursivePanel createRootPanel();

  /** Replaces the root column with a new one, filled anew. */
  protected void performFullUpdate() {
    if (myRootPanel != null) {
      remove(myRootPanel);
      Disposer.dispose(myRootPanel);
    }
    myRootPanel = createRootPanel();
    Disposer.register(this, myRootPanel);
    myRootPanel.initPanel();
    add(myRootPanel, BorderLayout.CENTER);
  }

  /** Shows the details of the selection anew. */
  protected void performDetailsUpdate() {
    if (myRootPanel != null) myRootPanel.updateRightComponent(true);
  }

  /** Updates the view fully when modules are added or removed; answers the connection, for further subscriptions. */
  protected MessageBusConnection installProjectModuleListener() {
    MessageBusConnection connection = myProject.getMessageBus().connect(this);
    connection.subscribe(ModuleListener.TOPIC, new ModuleListener() {
      @Override
      public void modulesAdded(Project project, List<? extends Module> modules) {
        performFullUpdate();
      }

      @Override
      public void moduleRemoved(Project project, Module module) {
        performFullUpdate();
      }
    });
    return connection;
  }

  public void setToolbar(JComponent toolbar) {
    if (myToolbar != null) remove(myToolbar);
    myToolbar = toolbar;
    if (toolbar != null) add(toolbar, BorderLayout.NORTH);
  }

  public FinderRecursivePanel getRootPanel() {
    return myRootPanel;
  }

  @Override
  public void dispose() {
    myRootPanel = null;
  }
}
