// Stand-in for the host IDE's FileBasedIndex: answers index queries by running the registered indexers over the files of the scope.
package com.intellij.util.indexing;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.impl.ModuleImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.Processor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FileBasedIndex {
  private static final FileBasedIndex ourInstance = new FileBasedIndex();

  public static FileBasedIndex getInstance() {
    return ourInstance;
  }

  /** Which files an index takes. */
  @FunctionalInterface
  public interface InputFilter {
    boolean acceptInput(VirtualFile file);
  }

  /** Gets each file with the value it has under the key. */
  @FunctionalInterface
  public interface ValueProcessor<V> {
    boolean process(VirtualFile file, V value);
  }

  /** Hands each key of the index in the scope to the processor until it answers false; false when stopped. */
  public <K> boolean processAllKeys(ID<K, ?> indexId, Processor<? super K> processor, GlobalSearchScope scope, IdFilter idFilter) {
    Set<K> keys = new LinkedHashSet<>();
    for (Map<K, ?> data : index(indexId, scope).values()) keys.addAll(data.keySet());
    for (K key : keys) {
      if (!processor.process(key)) return false;
    }
    return true;
  }

  /** Hands each file of the scope (or only inFile) that has the key, with its value, to the processor until it answers false. */
  public <K, V> boolean processValues(ID<K, V> indexId, K dataKey, VirtualFile inFile, ValueProcessor<? super V> processor,
                                      GlobalSearchScope filter) {
    for (Map.Entry<VirtualFile, ? extends Map<K, ?>> entry : index(indexId, filter).entrySet()) {
      if (inFile != null && !inFile.equals(entry.getKey())) continue;
      if (!entry.getValue().containsKey(dataKey)) continue;
      @SuppressWarnings("unchecked") V value = (V)entry.getValue().get(dataKey);
      if (!processor.process(entry.getKey(), value)) return false;
    }
    return true;
  }

  /** The values the files of the scope have under the key. */
  public <K, V> List<V> getValues(ID<K, V> indexId, K dataKey, GlobalSearchScope filter) {
    List<V> values = new ArrayList<>();
    processValues(indexId, dataKey, null, (file, value) -> values.add(value), filter);
    return values;
  }

  /** The keys of the index in the project's files. */
  public <K> List<K> getAllKeys(ID<K, ?> indexId, Project project) {
    List<K> keys = new ArrayList<>();
    processAllKeys(indexId, keys::add, GlobalSearchScope.allScope(project), null);
    return keys;
  }

  /** The index data of each file of the scope that the index takes, made by its indexer now. */
  @SuppressWarnings("unchecked")
  private <K, V> Map<VirtualFile, Map<K, V>> index(ID<K, ?> indexId, GlobalSearchScope scope) {
    Map<VirtualFile, Map<K, V>> result = new LinkedHashMap<>();
    Project project = scope == null ? null : scope.getProject();
    if (project == null) return result;
    FileBasedIndexExtension<K, V> extension = null;
    for (FileBasedIndexExtension<?, ?> candidate : FileBasedIndexExtension.EXTENSION_POINT_NAME.getExtensionList()) {
      if (candidate.getName().equals(indexId)) extension = (FileBasedIndexExtension<K, V>)candidate;
    }
    if (extension == null) return result;
    PsiManager psiManager = PsiManager.getInstance(project);
    for (VirtualFile file : files(project)) {
      if (!scope.contains(file) || !extension.getInputFilter().acceptInput(file)) continue;
      PsiFile psiFile = psiManager.findFile(file);
      Map<K, V> data = extension.getIndexer().map(new Content(file, project, psiFile));
      if (data != null && !data.isEmpty()) result.put(file, data);
    }
    return result;
  }

  /** The files under the roots of the project's modules. */
  private static Set<VirtualFile> files(Project project) {
    Set<VirtualFile> files = new LinkedHashSet<>();
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      if (!(module instanceof ModuleImpl impl)) continue;
      for (VirtualFile root : impl.getClassPathRoots()) {
        VfsUtilCore.visitChildrenRecursively(root, new VirtualFileVisitor<Object>() {
          @Override
          public boolean visitFile(VirtualFile file) {
            if (!file.isDirectory()) files.add(file);
            return true;
          }
        });
      }
    }
    return files;
  }

  private record Content(VirtualFile file, Project project, PsiFile psiFile) implements FileContent {
    @Override
    public VirtualFile getFile() {
      return file;
    }

    @Override
    public String getFileName() {
      return file.getName();
    }

    @Override
    public Project getProject() {
      return project;
    }

    @Override
    public CharSequence getContentAsText() {
      return psiFile == null ? "" : psiFile.getText();
    }

    @Override
    public PsiFile getPsiFile() {
      return psiFile;
    }
  }
}
