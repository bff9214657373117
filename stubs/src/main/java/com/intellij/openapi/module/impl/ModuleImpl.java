// Stand-in for the host IDE's module: a name, source and test roots, library roots, dependencies and module services.
package com.intellij.openapi.module.impl;

import com.intellij.openapi.components.impl.ComponentManagerImpl;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps a module's roots and dependencies in copy-on-write lists and answers file membership from
 * them. Each scope covers this module alone, or this module and every module it depends on
 * transitively, and holds a file that lies under a source root, or under a test or library root
 * when asked.
 */
public final class ModuleImpl extends ComponentManagerImpl implements Module {
  private final String myName;
  private final Project myProject;
  private final UserDataHolderBase myUserData = new UserDataHolderBase();
  private final List<VirtualFile> mySourceRoots = new CopyOnWriteArrayList<>();
  private final List<VirtualFile> myTestRoots = new CopyOnWriteArrayList<>();
  private final List<VirtualFile> myLibraryRoots = new CopyOnWriteArrayList<>();
  private final List<Module> myDependencies = new CopyOnWriteArrayList<>();

  public ModuleImpl(String name, Project project, ClassLoader loader) {
    super(loader);
    myName = name;
    myProject = project;
  }

  public void addSourceRoot(VirtualFile root, boolean isTestSource) {
    (isTestSource ? myTestRoots : mySourceRoots).add(root);
  }

  /** A root of library files (sources or a jar's root) that the module uses. */
  public void addLibraryRoot(VirtualFile root) {
    myLibraryRoots.add(root);
  }

  public void addDependency(Module module) {
    if (module != this && !myDependencies.contains(module)) myDependencies.add(module);
  }

  public List<Module> getDependencies() {
    return new ArrayList<>(myDependencies);
  }

  /** The module's source roots, with its test roots when asked. */
  public List<VirtualFile> getSourceRoots(boolean includingTests) {
    List<VirtualFile> roots = new ArrayList<>(mySourceRoots);
    if (includingTests) roots.addAll(myTestRoots);
    return roots;
  }

  /** The roots of the module's class path: its source, test and library roots. */
  public List<VirtualFile> getClassPathRoots() {
    List<VirtualFile> roots = new ArrayList<>(mySourceRoots);
    roots.addAll(myTestRoots);
    roots.addAll(myLibraryRoots);
    return roots;
  }

  public boolean isInContent(VirtualFile file) {
    return underAny(mySourceRoots, file) || underAny(myTestRoots, file);
  }

  public boolean isInTestSource(VirtualFile file) {
    return underAny(myTestRoots, file);
  }

  private static boolean underAny(List<VirtualFile> roots, VirtualFile file) {
    for (VirtualFile root : roots) {
      if (VfsUtilCore.isAncestor(root, file, false)) return true;
    }
    return false;
  }

  private GlobalSearchScope scope(boolean withDependencies, boolean withLibraries, boolean includeTests, String name) {
    Set<Module> modules = new LinkedHashSet<>();
    if (withDependencies) ModuleUtilCore.collectModulesDependsOn(this, modules);
    else modules.add(this);
    return new GlobalSearchScope(myProject) {
      @Override
      public boolean contains(VirtualFile file) {
        for (Module module : modules) {
          if (!(module instanceof ModuleImpl impl)) continue;
          if (underAny(impl.mySourceRoots, file) || includeTests && underAny(impl.myTestRoots, file)) return true;
          if (withLibraries && underAny(impl.myLibraryRoots, file)) return true;
        }
        return false;
      }

      @Override
      public String toString() {
        return name + " of " + myName;
      }
    };
  }

  @Override
  public GlobalSearchScope getModuleWithDependenciesScope() {
    return scope(true, false, true, "module with dependencies scope");
  }

  @Override
  public GlobalSearchScope getModuleWithDependenciesAndLibrariesScope(boolean includeTests) {
    return scope(true, true, includeTests, "module with dependencies and libraries scope");
  }

  /**
   * Same files as the dependencies-and-libraries scope; the IDE's runtime scope also weighs each
   * dependency's scope (compile, runtime, provided).
   */
  @Override
  public GlobalSearchScope getModuleRuntimeScope(boolean includeTests) {
    return scope(true, true, includeTests, "module runtime scope");
  }

  @Override
  public String getName() {
    return myName;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public <T> T getUserData(Key<T> key) {
    return myUserData.getUserData(key);
  }

  @Override
  public <T> void putUserData(Key<T> key, T value) {
    myUserData.putUserData(key, value);
  }

  @Override
  public String toString() {
    return "Module: '" + myName + "'";
  }

  @Override
  public GlobalSearchScope getModuleContentScope() {
    return scope(false, false, true, "module content scope");
  }

  @Override
  public GlobalSearchScope getModuleScope(boolean includeTests) {
    return scope(false, false, includeTests, "module scope");
  }
}
