/*
 * Abstract base that adds extra Spring Boot files to Spring inspection runs during compilation and
 * checks them with general highlighting. Subclasses supply candidate file pointers for each Spring
 * file set, plus a test for which files qualify. getAdditionalFilesToProcess gathers the existing
 * qualifying files from every compiled module that has a Spring facet. checkAdditionally turns
 * highlighting results for qualifying files into problem descriptors with a severity. Files that
 * don't qualify get the inherited result.
 */
package com.intellij.spring.boot.application.config;

import com.intellij.codeHighlighting.HighlightDisplayLevel;
import com.intellij.codeInsight.daemon.impl.HighlightInfo;
import com.intellij.codeInsight.daemon.impl.HighlightInfoType;
import com.intellij.codeInspection.DefaultHighlightVisitorBasedInspection;
import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.compiler.CompileContext;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.pointers.VirtualFilePointer;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.spring.SpringInspectionsRegistry;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.facet.SpringFacet;
import com.intellij.spring.facet.SpringFileSet;
import com.intellij.spring.facet.SpringFileSetService;
import com.intellij.util.containers.HashSet;
import com.intellij.util.containers.hash.LinkedHashMap;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public abstract class SpringBootAdditionalFilesContributor extends SpringInspectionsRegistry.AdditionalFilesContributor {
  /**
   * Pointers may refer to files that no longer exist; callers skip those whose getFile returns
   * null.
   */
  @NotNull
  protected abstract Set<VirtualFilePointer> getRelevantFileCandidates(SpringFileSet fileSet);

  /**
   * It receives the findFile result unchecked, so a file without PSI reaches it as null.
   */
  protected abstract boolean isRelevantFile(PsiFile file);

  @Override
  public Collection<VirtualFile> getAdditionalFilesToProcess(final Project project, final CompileContext context) {
    // A project without the Spring Boot library adds no files at all.
    if (!SpringBootLibraryUtil.hasSpringBootLibrary(project)) return Collections.emptyList();

    // A set, so a file reached through several file sets or modules is collected only once.
    Collection<VirtualFile> additionalFiles = new HashSet<VirtualFile>();

    // Only modules affected by the current compile scope are examined, and only those with a
    // Spring facet contribute.
    for (Module module : context.getCompileScope().getAffectedModules()) {
      SpringFacet facet = SpringFacet.getInstance(module);
      if (facet != null) {
        Set<SpringFileSet> sets = SpringFileSetService.getInstance().getAllSets(facet);
        for (SpringFileSet fileSet : sets) {
          Set<VirtualFilePointer> candidates = getRelevantFileCandidates(fileSet);
          for (VirtualFilePointer pointer : candidates) {
            VirtualFile file = pointer.getFile();
            if (file != null) {
              PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
              if (isRelevantFile(psiFile)) {
                additionalFiles.add(file);
              }
            }
          }
        }
      }
    }

    return additionalFiles;
  }

  @Override
  public Map<ProblemDescriptor, HighlightDisplayLevel> checkAdditionally(PsiFile file) {
    // Non-qualifying files fall back to the superclass check, so subclasses only change behaviour
    // for their own files.
    if (!isRelevantFile(file)) return super.checkAdditionally(file);

    InspectionManager inspectionManager = InspectionManager.getInstance(file.getProject());

    // A linked map keeps problems in the order the highlighting pass reported them.
    LinkedHashMap<ProblemDescriptor, HighlightDisplayLevel> descriptors = new LinkedHashMap<ProblemDescriptor, HighlightDisplayLevel>();
    // Each returned pair holds the file the highlight belongs to and the highlight itself, and the
    // descriptor is anchored on that first element.
    List<Pair<PsiFile, HighlightInfo>> results = DefaultHighlightVisitorBasedInspection.runGeneralHighlighting(file, true, true, false);
    for (Pair<PsiFile, HighlightInfo> result : results) {
      HighlightInfo highlightInfo = result.getSecond();
      // The descriptor spans the highlight's start and end offsets and uses its description and
      // converted highlight type.
      ProblemDescriptor descriptor = inspectionManager.createProblemDescriptor(result.getFirst(),
                                                                               new TextRange(highlightInfo.startOffset, highlightInfo.endOffset),
                                                                               highlightInfo.getDescription(),
                                                                               HighlightInfo.convertType(highlightInfo.type),
                                                                               false);
      // Only ERROR highlights map to ERROR; every other type, including plain warnings and weaker
      // infos, is reported as WARNING.
      descriptors.put(descriptor, highlightInfo.type == HighlightInfoType.ERROR ? HighlightDisplayLevel.ERROR : HighlightDisplayLevel.WARNING);
    }

    return descriptors;
  }

}
