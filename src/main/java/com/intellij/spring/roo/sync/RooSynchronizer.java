/*
 * Keeps one module in step with the files that the Roo shell reports, one output line at a time.
 * processRooOutput accepts only lines starting with Created or Updated and strips any bracketed
 * suffix. It then refreshes the module's content roots and passes the line first to the Maven
 * handler and then to the Spring handler. A pom.xml line registers the root poms with Maven or
 * schedules a re-import. A created applicationContext.xml is added to the roo file set of the
 * module's Spring facet, and the facet is added if it is missing. Java files may also be opened in
 * the editor.
 */
package com.intellij.spring.roo.sync;

import com.intellij.facet.FacetManager;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.Result;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.newvfs.RefreshQueue;
import com.intellij.spring.facet.SpringFacet;
import com.intellij.spring.facet.SpringFacetType;
import com.intellij.spring.facet.SpringFileSet;
import com.intellij.spring.roo.RooConfiguration;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.idea.maven.project.MavenProjectsManager;

public class RooSynchronizer {

  private final Module myModule;
  private final Project myProject;

  public RooSynchronizer(Module module) {
    myModule = module;
    myProject = myModule.getProject();
  }

  public void processRooOutput(String line) {
    line = line.trim();

    // Every other kind of output line is ignored.
    if (!isCreated(line) && !line.startsWith("Updated")) return;

    // drop the trailing bracketed part of the output line
    int bracketIndex = line.indexOf('[');
    if (bracketIndex > 0) {
      // The index minus one drops the separator before the bracket, so "Created
      // SRC_MAIN_JAVA/com/Foo.java [x]" becomes "Created SRC_MAIN_JAVA/com/Foo.java".
      line = line.substring(0, bracketIndex - 1).trim();
    }

    final VirtualFile[] roots = ModuleRootManager.getInstance(myModule).getContentRoots();
    // Asynchronous, recursive refresh of all content roots; the lookups below use
    // refreshAndFindFileByPath, so they can find new files without waiting for this refresh to
    // finish.
    RefreshQueue.getInstance().refresh(true, true, null, roots);

    detectMaven(line, roots);
    detectSpring(line, roots);

    // Java files are opened only when the sync-to-editor setting is on. The open is queued with
    // invokeLater, does not take focus and is skipped in unit test mode.
    if (RooConfiguration.getConfiguration().mySyncToEditor && line.endsWith(".java")) {
      final VirtualFile file = findFile(line, roots);
      if (file != null && !ApplicationManager.getApplication().isUnitTestMode()) {
        ApplicationManager.getApplication().invokeLater(new Runnable() {
          public void run() {
            FileEditorManager.getInstance(myProject).openFile(file, false);
          }
        });
      }
    }
  }

  private void detectMaven(String line, VirtualFile[] roots) {
    // Reacts to any path ending in pom.xml but acts on the pom.xml directly under each content
    // root rather than on the reported path.
    if (!line.endsWith("pom.xml")) return;

    ArrayList<VirtualFile> poms = getPoms(roots);
    if (poms.isEmpty()) return;

    // A Created line registers the poms as Maven-managed and shows a notification, while an
    // Updated line only schedules import and resolve.
    if (isCreated(line)) {
      MavenProjectsManager.getInstance(myProject).addManagedFiles(poms);

      Notifications.Bus.notify(new Notification("roo", "Roo", "Roo project created", NotificationType.INFORMATION), myProject);
    } else {
      MavenProjectsManager.getInstance(myProject).scheduleImportAndResolve();
    }
  }

  private static ArrayList<VirtualFile> getPoms(VirtualFile[] roots) {
    // Refreshes and collects the pom.xml of each content root; roots without one are skipped, so
    // the list may be empty.
    final ArrayList<VirtualFile> poms = new ArrayList<VirtualFile>();
    for (VirtualFile root : roots) {
      final VirtualFile pom = LocalFileSystem.getInstance().refreshAndFindFileByPath(root.getPath() + "/pom.xml");
      ContainerUtil.addIfNotNull(poms, pom);
    }
    return poms;
  }

  private void detectSpring(String line, VirtualFile[] roots) {
    // Only a created applicationContext.xml that exists under a content root is linked.
    if (!isCreated(line) || !line.endsWith("applicationContext.xml")) return;

    final VirtualFile file = findFile(line, roots);
    if (file == null) return;

    SpringFacet facet = SpringFacet.getInstance(myModule);
    if (facet == null) {
      // The facet is added inside a write command, and the new facet is taken from the command's
      // result object.
      facet = new WriteCommandAction<SpringFacet>(myProject) {
        protected void run(Result<SpringFacet> springFacetResult) throws Throwable {
          SpringFacet facet = FacetManager.getInstance(myModule).addFacet(SpringFacetType.getInstance(), SpringFacetType.getInstance().getPresentableName(), null);
          springFacetResult.setResult(facet);
        }
      }.execute().getResultObject();
    }

    // The file set with id roo is reused when present and created otherwise, so each created
    // context file is added to the same set.
    SpringFileSet fileSet = ContainerUtil.find(facet.getConfiguration().getFileSets(), new Condition<SpringFileSet>() {
      @Override
      public boolean value(SpringFileSet springFileSet) {
        return "roo".equals(springFileSet.getId());
      }
    });

    if (fileSet == null) {
      fileSet = facet.getConfiguration().createXmlContextDescriptor("roo", "Roo configurations");
    }

    fileSet.addFile(file);
  }

  @Nullable
  private static VirtualFile findFile(String line, VirtualFile[] roots) {
    String[] parts = line.split(" ");
    // The line must split into exactly a status word and a path; for example "Created
    // SRC_MAIN_JAVA/com/Foo.java" gives "/src/main/java/com/Foo.java". Paths containing spaces
    // return null.
    if (parts.length != 2) return null;

    String path = parts[1];
    path = path.replace("SRC_MAIN_RESOURCES", "/src/main/resources");
    path = path.replace("SRC_MAIN_JAVA", "/src/main/java");
    path = path.replace("SRC_MAIN_WEBAPP", "/src/main/webapp");
    path = path.replace("SRC_TEST_JAVA", "/src/test/java");

    // Each content root is tried in order, and the first existing file wins.
    for (VirtualFile root : roots) {
      final VirtualFile file = LocalFileSystem.getInstance().refreshAndFindFileByPath(root.getPath() + "/" + path);
      if (file != null) return file;
    }
    return null;
  }

  private static boolean isCreated(String line) {
    return line.startsWith("Created");
  }
}
