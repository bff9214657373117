/*
 * Project-level service that owns the combined beans modification tracker and turns Spring facet
 * and file-set changes into BeansViewListener ITEMS events. The tracker is built once in init from
 * the Spring outer-models tracker. The facet listener and the message bus connection both use this
 * service as their parent disposable. selectIn finds the bean name and module of a selected
 * element under a read action with background progress, then opens the filtered beans view on the
 * EDT.
 */
package com.intellij.spring.ide.ux.toolWindow

import com.intellij.codeInsight.CodeInsightBundle
import com.intellij.facet.ProjectWideFacetAdapter
import com.intellij.facet.ProjectWideFacetListenersRegistry
import com.intellij.ide.SelectInContext
import com.intellij.microservices.jvm.beans.BeansViewListener
import com.intellij.microservices.jvm.beans.BeansViewOpener
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.psi.PsiElement
import com.intellij.spring.SpringModificationTrackersManager
import com.intellij.spring.SpringPresentationProvider
import com.intellij.spring.facet.SpringFacet
import com.intellij.spring.facet.SpringFileSetService
import com.intellij.spring.ide.ux.toolWindow.beans.SPRING_FRAMEWORK_PRESENTATION
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Service(Service.Level.PROJECT)
class SpringToolWindowService(private val project: Project, private val cs: CoroutineScope) : Disposable {

  /**
   * Assigned once in init, so getBeansModificationTracker returns the same instance on every call.
   */
  private val beansModificationTracker: ModificationTracker

  companion object {
    @JvmStatic
    fun getInstance(project: Project): SpringToolWindowService = project.service()
  }

  init {
    val outerModelsModificationTracker = SpringModificationTrackersManager.getInstance(project).outerModelsModificationTracker
    beansModificationTracker = SpringBeansModificationTracker(project, outerModelsModificationTracker)


    // Adding, removing or reconfiguring any Spring facet requests a view refresh.
    ProjectWideFacetListenersRegistry.getInstance(project).registerListener(
      SpringFacet.FACET_TYPE_ID,
      object : ProjectWideFacetAdapter<SpringFacet>() {
        override fun facetAdded(facet: SpringFacet) {
          requestBeansViewUpdate()
        }

        override fun facetRemoved(facet: SpringFacet) {
          requestBeansViewUpdate()
        }

        override fun facetConfigurationChanged(facet: SpringFacet) {
          requestBeansViewUpdate()
        }
      }, this)

    // connect(this) ties the subscription's lifetime to this service.
    val connection = project.messageBus.connect(this)
    connection.subscribe(SpringFileSetService.TOPIC, SpringFileSetService.SpringFileSetListener {
      requestBeansViewUpdate()
    })
  }

  /**
   * Nothing is released here; the listeners registered with this service as parent are detached
   * through that parent link.
   */
  override fun dispose() {
  }

  fun getBeansModificationTracker(): ModificationTracker = beansModificationTracker

  internal fun requestBeansViewUpdate() {
    // syncPublisher delivers the event synchronously, so subscribers run on the calling thread
    // before this method returns.
    project.messageBus.syncPublisher(BeansViewListener.TOPIC).beansChanged(BeansViewListener.ChangeEvent(project, BeansViewListener.ChangeType.ITEMS))
  }

  fun selectIn(context: SelectInContext) {
    cs.launch {
      val pair = withBackgroundProgress(project, CodeInsightBundle.message("progress.title.preparing.result")) {
        readAction {
          // Each null return here drops the whole request: a selection that is not PSI, an invalid
          // element, no pointer, or no module for the file.
          val element = context.selectorInFile as? PsiElement ?: return@readAction null
          if (!element.isValid) {
            return@readAction null
          }

          val pointer = getPointer(element) ?: return@readAction null

          val module = ModuleUtilCore.findModuleForFile(context.virtualFile, context.project) ?: return@readAction null

          val queryText = SpringPresentationProvider.getSpringBeanName(pointer)
          Pair(module.name, queryText)
        }
      } ?: return@launch

      // Opening the view touches the UI, so it runs on the EDT once the read action has finished.
      withContext(Dispatchers.EDT) {
        BeansViewOpener.showBeansWithFilter(context.project, pair.first, SPRING_FRAMEWORK_PRESENTATION.queryTag, pair.second)
      }
    }
  }


}
