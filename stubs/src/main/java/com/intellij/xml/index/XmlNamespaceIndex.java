// Stand-in for the host IDE's XmlNamespaceIndex: the XML schemas (.xsd) of a module's or project's roots with their target namespaces; the stand-in reads the files on request instead of keeping an index.
package com.intellij.xml.index;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.impl.ModuleImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.NullableFunction;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class XmlNamespaceIndex {
  private XmlNamespaceIndex() {
  }

  /**
   * Every schema under the class path roots of the module (of all modules when it is null), keyed by
   * file; the chooser, when given, is not needed here since each file is listed once.
   */
  public static List<IndexedRelevantResource<String, XsdNamespaceBuilder>> getAllResources(
    Module module, Project project,
    NullableFunction<List<IndexedRelevantResource<String, XsdNamespaceBuilder>>, IndexedRelevantResource<String, XsdNamespaceBuilder>> chooser) {
    Set<VirtualFile> roots = new LinkedHashSet<>();
    Module[] modules = module != null ? new Module[]{module} : ModuleManager.getInstance(project).getModules();
    for (Module m : modules) {
      if (m instanceof ModuleImpl impl) roots.addAll(impl.getClassPathRoots());
    }
    List<IndexedRelevantResource<String, XsdNamespaceBuilder>> result = new ArrayList<>();
    Set<VirtualFile> seen = new LinkedHashSet<>();
    for (VirtualFile root : roots) collect(root, result, seen);
    return result;
  }

  private static void collect(VirtualFile file, List<IndexedRelevantResource<String, XsdNamespaceBuilder>> result, Set<VirtualFile> seen) {
    if (!seen.add(file)) return;
    if (file.isDirectory()) {
      for (VirtualFile child : file.getChildren()) collect(child, result, seen);
      return;
    }
    if (!file.getName().endsWith(".xsd")) return;
    try {
      XsdNamespaceBuilder builder = XsdNamespaceBuilder.computeNamespace(new ByteArrayInputStream(file.contentsToByteArray()));
      if (builder != null) result.add(new IndexedRelevantResource<>(file, file.getUrl(), builder));
    }
    catch (IOException ignored) {
      // an unreadable file holds no schema
    }
  }
}
