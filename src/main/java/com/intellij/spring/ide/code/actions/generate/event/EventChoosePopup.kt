/*
 * Builds a grouped popup of Spring event classes available in a module and exposes the highlighted
 * class to hint display. createEventPopupStep runs on a background thread under a read lock. It
 * collects the events, keys a smart pointer to each class by its qualified name, and returns a
 * popup step together with that map. EventChoosePopup is given the same step and map. It resolves
 * the selected row back to its class when PSI_ELEMENT data is requested.
 */
package com.intellij.spring.ide.code.actions.generate.event

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.psi.PsiClass
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.createSmartPointer
import com.intellij.spring.core.analysis.jvm.jam.events.SpringEventModelUtils
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.ui.popup.HintUpdateSupply
import com.intellij.ui.popup.list.ListPopupImpl
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import com.intellij.util.concurrency.annotations.RequiresReadLock

class EventChoosePopup(
    popupStep: GroupedListPopupStep<String, String>,
    data: Map<String, SmartPsiElementPointer<PsiClass>>,
    project: Project
) : ListPopupImpl(project, popupStep) {
    init {
        HintUpdateSupply.installDataContextHintUpdateSupply(list)
        setUiDataProvider { sink ->
            val item = list.selectedValue as? String ?: return@setUiDataProvider
            val value = popupStep.getValue(item)
            // Resolution is deferred until the data is asked for; it yields null when the key is
            // missing or the class no longer resolves.
            sink.lazy(CommonDataKeys.PSI_ELEMENT) {
                data[value]?.element
            }
        }
    }
}

@RequiresBackgroundThread
@RequiresReadLock
internal fun createEventPopupStep(
  module: Module,
  selectHandler: (SmartPsiElementPointer<PsiClass>?) -> Unit,
): Pair<SpringEventPopupStep, Map<String, SmartPsiElementPointer<PsiClass>>> {
  val (psiClasses, eventPopupModel) = createEventPopupModel(module)
  // A chosen item is looked up in the same map, so an item without an entry passes null to the
  // handler.
  return eventPopupModel.let { SpringEventPopupStep(it) { item -> selectHandler(psiClasses[item]) } } to psiClasses
}

private fun createEventPopupModel(module: Module): Pair<Map<String, SmartPsiElementPointer<PsiClass>>, GroupedListPopupModel<String, String>> {
  val availableEvents = SpringEventModelUtils.getAvailableEvents(module)

  val projectFileIndex = ProjectFileIndex.getInstance(module.project)
  // Classes whose file lies in the project's content are separated from those coming from
  // libraries.
  val (projectEvents, libraryEvents) = availableEvents.partition { projectFileIndex.isInContent(it.containingFile.virtualFile) }

  val projectEventsMap = projectEvents
    .sortedBy { it.name }
    .associate { psiClass ->
      psiClass.qualifiedName.orEmpty() to psiClass.createSmartPointer()
    }

  // The insertion-ordered map keeps project events, each part sorted by simple name, ahead of
  // library events. A repeated qualified name keeps its first position but takes the later
  // pointer. Classes without a qualified name all share the empty key.
  val eventsData = LinkedHashMap(projectEventsMap)
  eventsData += libraryEvents
    .sortedBy { it.name }
    .associate { psiClass ->
      psiClass.qualifiedName.orEmpty() to psiClass.createSmartPointer()
    }

  val instance = eventsData.keys

  // The last predicate accepts every name, so anything not matched earlier lands in the "other"
  // group.
  val groupDescriptors: List<GroupDescriptor<String>> = listOf(
    GroupDescriptor({ it in projectEventsMap }, SpringBundle.messagePointer(
      "GenerateEventListenerMethodAction.popup.project.events")),
    GroupDescriptor({ it in CONTEXT_EVENTS }, SpringBundle.messagePointer(
      "GenerateEventListenerMethodAction.popup.context.events")),
    GroupDescriptor({ it in LIFECYCLE_EVENTS }, SpringBundle.messagePointer(
      "GenerateEventListenerMethodAction.popup.lifecycle.events")),
    GroupDescriptor({ true }, SpringBundle.messagePointer(
      "GenerateEventListenerMethodAction.popup.other.events")),
  )

  // Rows show the simple name, e.g. "org.springframework.context.event.ContextClosedEvent" is
  // displayed as "ContextClosedEvent".
  return eventsData to GroupedListPopupModel(
    instance,
    groupDescriptors
  ) { it.substringAfterLast('.') }
}

/**
 * Qualified names matched by the context events group; LIFECYCLE_EVENTS below serves the lifecycle
 * group the same way.
 */
private val CONTEXT_EVENTS = listOf(
  "org.springframework.context.event.ContextClosedEvent",
  "org.springframework.context.event.ContextRefreshedEvent",
  "org.springframework.context.event.ContextStartedEvent",
  "org.springframework.context.event.ContextStoppedEvent"
)

private val LIFECYCLE_EVENTS = listOf(
  "org.springframework.boot.context.event.ApplicationStartingEvent",
  "org.springframework.boot.context.event.ApplicationStartedEvent",
  "org.springframework.boot.context.event.ApplicationContextInitializedEvent",
  "org.springframework.boot.context.event.ApplicationFailedEvent",
  "org.springframework.boot.context.event.ApplicationReadyEvent",
  "org.springframework.boot.context.event.ApplicationEnvironmentPreparedEvent",
  "org.springframework.boot.context.event.ApplicationPreparedEvent",
)
