/*
 * Caches each module's Spring Modulith application modules in a project service and rebuilds them
 * asynchronously. Callers of getModel get the cached list at once, while a rebuild request goes
 * into a debounced flow. A coroutine asks the provider for a fresh model and passes it to a second
 * flow. That flow's collector stores the model, bumps the project modification tracker and
 * refreshes highlighting, the project view and the structure view. PSI, VFS, dumb-mode, root and
 * module listeners drop cache entries, and the PSI and VFS ones also request a rebuild. The cache
 * is shared between listener callbacks, coroutines and readers, hence the concurrent map.
 */
package com.intellij.spring.modulith.model

import com.intellij.codeInsight.daemon.DaemonCodeAnalyzer
import com.intellij.ide.impl.StructureViewWrapperImpl
import com.intellij.ide.projectView.ProjectView
import com.intellij.ide.structureView.StructureViewFactory
import com.intellij.ide.structureView.StructureViewFactoryEx
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.ModuleListener
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootEvent
import com.intellij.openapi.roots.ModuleRootListener
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.util.ModificationTracker
import com.intellij.openapi.vfs.VirtualFileEvent
import com.intellij.openapi.vfs.VirtualFileListener
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.impl.BulkVirtualFileListenerAdapter
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiTreeChangeAdapter
import com.intellij.psi.PsiTreeChangeEvent
import com.intellij.psi.impl.PsiTreeChangeEventImpl
import com.intellij.spring.SpringModificationTrackersManager
import com.intellij.spring.modulith.hasModulithLibrary
import com.intellij.ultimate.PluginVerifier
import com.intellij.util.Function
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.TestOnly

private val LOG = logger<SpringModulithModelService>()

@OptIn(FlowPreview::class)
@Service(Service.Level.PROJECT)
internal class SpringModulithModelService(
  private val project: Project,
  private val cs: CoroutineScope
) : Disposable {
  // Asked on every debounced rebuild request; a null result is stored as an empty list.
  private val modelProvider: SpringModulithModelProvider = SpringModulithDesignTimeModelProvider()
  // A missing key means a rebuild is needed, while an empty list is a stored result; getModel
  // returns both as empty.
  private val model = ConcurrentHashMap<Module, List<ApplicationModule>>()

  // Summed tracker count taken when the last model was stored, so getModel can detect stale
  // entries. It is volatile because the collector coroutine writes it and callers of getModel read
  // it.
  @Volatile
  private var moduleModificationsCount: Long = 0

  // Built once, on first use, from the modules that had non-test source roots at that moment.
  // Every entry maps to the same outer-models tracker, so getModificationCount yields that
  // tracker's count times the entry count: 3 modules and a count of 10 give 30.
  private val moduleTrackers: Map<Module, ModificationTracker> by lazy {
    ModuleManager.getInstance(project).modules
      .filter { module -> ModuleRootManager.getInstance(module).getSourceRoots(false).isNotEmpty() }
      .associateWith { SpringModificationTrackersManager.getInstance(project).outerModelsModificationTracker }
  }

  // Replay of one with DROP_OLDEST means tryEmit never fails and only the newest pending module is
  // kept.
  private val updateRequestsFlow = MutableSharedFlow<Module>(1, 0, BufferOverflow.DROP_OLDEST)
  // Same buffering, so an unconsumed older model is overwritten by a newer one.
  private val modelUpdatesFlow = MutableSharedFlow<Pair<Module, List<ApplicationModule>>>(1, 0, BufferOverflow.DROP_OLDEST)

  init {
    PluginVerifier.verifyUltimatePlugin()
    initListeners()
    initFlowSubscriptions()
  }

  // Never blocks. It returns the current entry or an empty list, and requests a rebuild when the
  // entry is missing or the summed count changed since it was stored; the fresh model arrives
  // later.
  internal fun getModel(module: Module): List<ApplicationModule> {
    if (!hasModulith(module)) {
      LOG.debug("Modulith Model is requested for module '$module' without corresponding dependency. Skipping")
      return emptyList()
    }
    if (model[module] == null) {
      LOG.debug("Spring Modulith model cache is empty. Requesting model update for module: $module")
      updateRequestsFlow.tryEmit(module)
    }
    else {
      val newModificationCount = getModificationCount()
      if (moduleModificationsCount != newModificationCount) {
        LOG.debug("PSI changed. Requesting Spring Modulith model update for module: $module")
        updateRequestsFlow.tryEmit(module)
      }
    }
    return model[module].orEmpty()
  }

  // Runs the library check under a read action so callers need not hold read access themselves.
  private fun hasModulith(module: Module) = ReadAction.compute<Boolean, RuntimeException> {
    hasModulithLibrary(module)
  }

  private fun initListeners() {
    // The connection is bound to the service scope, so these subscriptions end when the scope is
    // cancelled.
    val messageBus = project.messageBus.connect(cs)

    // Edits to configuration files drop that module's entry and request a rebuild; this service is
    // the parent disposable of the listener.
    PsiManager.getInstance(project).addPsiTreeChangeListener(
      MyPsiTreeChangeListener { module ->
        cs.launch {
          resetModel(listOf(module))
          updateRequestsFlow.tryEmit(module)
        }
      }, this)

    // Deleting a content directory or a package-info.java file likewise drops and rebuilds the
    // owning module.
    messageBus.subscribe(VirtualFileManager.VFS_CHANGES,
                         BulkVirtualFileListenerAdapter(
                           MyVirtualFileListener(project) { module ->
                             cs.launch {
                               resetModel(listOf(module))
                               updateRequestsFlow.tryEmit(module)
                             }
                           }))

    // Leaving dumb mode and root changes clear the whole cache without requesting a rebuild; the
    // next getModel call finds the key missing and requests one.
    messageBus.subscribe(DumbService.DUMB_MODE, object : DumbService.DumbModeListener {
      override fun exitDumbMode() {
        resetModel()
      }
    })

    messageBus.subscribe(ModuleRootListener.TOPIC, object : ModuleRootListener {
      override fun rootsChanged(event: ModuleRootEvent) {
        resetModel()
      }
    })

    // Renamed or removed modules only lose their entries.
    messageBus.subscribe(ModuleListener.TOPIC, object : ModuleListener {
      override fun modulesRenamed(project: Project, modules: List<Module>, oldNameProvider: Function<in Module, String>) {
        resetModel(modules)
      }

      override fun moduleRemoved(project: Project, module: Module) {
        resetModel(listOf(module))
      }
    })
  }

  private fun initFlowSubscriptions() {
    cs.launch {
      // collectLatest cancels an unfinished UI refresh when a newer model arrives. The store and
      // the tracker bump before the EDT switch have already happened by then.
      modelUpdatesFlow.collectLatest { (module, appModules) ->
        model[module] = appModules
        // Recorded together with the model, so later getModel calls can tell whether the trackers
        // moved since.
        moduleModificationsCount = getModificationCount()
        // Bumping this tracker invalidates dependent caches, such as the decorator's per-module
        // presentation map.
        SpringModulithModelModificationTracker.getInstance(project).incModificationCount()

        // UI refreshes run on the EDT so highlighting and both views re-read the new model.
        withContext(Dispatchers.EDT) {
          DaemonCodeAnalyzer.getInstance(project).restart("SpringModulithModelService.modelUpdatesFlow")
          ProjectView.getInstance(project).refresh()
          (StructureViewFactory.getInstance(project) as? StructureViewFactoryEx)?.structureViewWrapper?.let { wrapper ->
            (wrapper as? StructureViewWrapperImpl)?.queueUpdate()
          }
        }
      }
    }
    cs.launch {
      // Requests arriving less than 500 ms apart collapse into the last one, even for different
      // modules: a request for A followed 200 ms later by one for B builds only B. A new request
      // after the quiet period also cancels a provider call still running.
      updateRequestsFlow.debounce(500).collectLatest {
        val applicationModules = modelProvider.getModel(it) ?: emptyList()
        modelUpdatesFlow.tryEmit(it to applicationModules)
      }
    }
  }

  override fun dispose() {
  }

  // Null clears every module; a list removes only those modules, and ones not cached are ignored.
  private fun resetModel(modules: List<Module>? = null) {
    if (modules == null) {
      model.clear()
    }
    else {
      modules.forEach {
        model.remove(it)
      }
    }
  }

  // Only compared with the stored count, so only a change in the sum matters, not its value.
  private fun getModificationCount(): Long {
    return moduleTrackers.keys.toList()
      .asSequence()
      .mapNotNull { moduleTrackers[it] }
      .sumOf { tracker -> tracker.modificationCount }
  }

  @TestOnly
  fun collectModelSynchronously(module: Module) {
    // Throws outside unit-test mode.
    if (!ApplicationManager.getApplication().isUnitTestMode) {
      error("SpringModulithModelService#collectModelSynchronously is allowed to invoke only in tests")
    }

    // Stores the collector's result directly, bypassing the provider, both flows, the recorded
    // count and the tracker bump.
    ReadAction.run<RuntimeException> {
      model[module] = SpringModulithModelCollector(module).collect()
    }
  }

  companion object {
    internal fun getInstance(project: Project): SpringModulithModelService = project.service<SpringModulithModelService>()
  }

  // Reports the module of each changed Properties or YAML file; every structural callback funnels
  // into processChange.
  private class MyPsiTreeChangeListener(private val onConfigFileUpdate: (module: Module) -> Unit) : PsiTreeChangeAdapter() {
    override fun beforeChildAddition(event: PsiTreeChangeEvent) {
      processChange(event)
    }

    override fun childrenChanged(event: PsiTreeChangeEvent) {
      // Generic change events of the implementation class are skipped; its other events, and
      // events of any other class, are processed.
      if (event !is PsiTreeChangeEventImpl || !event.isGenericChange()) {
        processChange(event)
      }
    }

    override fun beforeChildRemoval(event: PsiTreeChangeEvent) {
      processChange(event)
    }

    override fun childAdded(event: PsiTreeChangeEvent) {
      processChange(event)
    }

    override fun childRemoved(event: PsiTreeChangeEvent) {
      processChange(event)
    }

    override fun childReplaced(event: PsiTreeChangeEvent) {
      processChange(event)
    }

    private fun processChange(event: PsiTreeChangeEvent) {
      // Events without a file, and files outside any module, are ignored.
      val psiFile = event.file ?: return
      val languageId = psiFile.language.id
      if (languageId != "Properties" && languageId != "yaml") {
        return
      }
      val module = ModuleUtil.findModuleForFile(psiFile) ?: return
      onConfigFileUpdate(module)
    }
  }

  // Reacts only to deletions, before they happen, of content directories or package-info.java
  // files, and reports the owning module.
  private class MyVirtualFileListener(private val project: Project, private val onConfigFileUpdate: (module: Module) -> Unit) : VirtualFileListener {
    private val myFileIndex: ProjectFileIndex = ProjectFileIndex.getInstance(project)

    override fun beforeFileDeletion(event: VirtualFileEvent) {
      incModificationCountIfMine(event)
    }

    fun incModificationCountIfMine(event: VirtualFileEvent) {
      val file = event.file
      // Files outside project content are ignored.
      if (myFileIndex.isInContent(file)) {
        // Directories always pass. Other files pass only when named package-info.java.
        if (file.isDirectory || file.name == "package-info.java") {
          val module = ModuleUtil.findModuleForFile(file, project) ?: return
          onConfigFileUpdate(module)
        }
      }
    }
  }
}
