/*
 * Records Spring bean usage events in the spring.core statistics group, and each public method
 * logs one registered event. The logged values are checked against the template-based rules of the
 * custom fields or against fixed allowed lists. The fields and GROUP are declared before the
 * events, because Kotlin runs object initializers in declaration order and registration needs them
 * already set.
 */
package com.intellij.spring.ide.providers.featureStatistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.StringEventField
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.project.Project

object SpringFeatureUsagesCollector : CounterUsagesCollector() {

  private val FILE_TEMPLATE = FileTemplateField()
  private val LIVE_TEMPLATE = LiveTemplateField()
  private val BEAN_TYPE = BeanTypeField()
  /**
   * Only these four container values pass validation.
   */
  private val NEW_BEAN_CONTAINER =
    StringEventField.ValidatedByAllowedValues("new_bean_container", listOf("file", "directory", "test_directory", "custom_directory"))
  private val NEW_BEAN_SOURCE =
    StringEventField.ValidatedByAllowedValues("new_bean_source", listOf("postfix", "quickfix", "NewRepositoryFromCompletion"))
  private val COPY_PASTE_INSERTABLE_BEANS = EventFields.Int("copy_paste_insertable_beans")
  private val COPY_PASTE_TIMEOUT = EventFields.Boolean("copy_paste_timeout")

  /**
   * Group id with version 3, and the event registrations below depend on this property being
   * initialized first.
   */
  private val GROUP = EventLogGroup("spring.core", 3)

  override fun getGroup(): EventLogGroup = GROUP

  /**
   * In a vararg event, the pairs passed to log are matched to these registered fields: bean type,
   * file template and language.
   */
  private val NEW_BEAN_CREATED_EVENT =
    GROUP.registerVarargEvent("bean.created.by.new.action", BEAN_TYPE, FILE_TEMPLATE, EventFields.LanguageById)

  fun beanCreatedEvent(project: Project, beanType: String?, templateName: String, language: String?) {
    NEW_BEAN_CREATED_EVENT.log(project,
                               BEAN_TYPE.with(beanType),
                               FILE_TEMPLATE.with(templateName),
                               EventFields.LanguageById.with(language))
  }

  private val NEW_BEAN_GENERATED_EVENT =
    GROUP.registerVarargEvent("bean.created.by.generate.action", BEAN_TYPE, LIVE_TEMPLATE, EventFields.LanguageById)

  /**
   * Same shape as beanCreatedEvent, but records a live template, and templateName may be null
   * here.
   */
  fun beanGeneratedEvent(project: Project, beanType: String?, templateName: String?, language: String?) {
    NEW_BEAN_GENERATED_EVENT.log(project,
                                 BEAN_TYPE.with(beanType),
                                 LIVE_TEMPLATE.with(templateName),
                                 EventFields.LanguageById.with(language))
  }

  private val NEW_BEAN_UNRESOLVED_EVENT =
    GROUP.registerVarargEvent("bean.created.from.unresolved.postfix",
                              NEW_BEAN_SOURCE,
                              BEAN_TYPE,
                              NEW_BEAN_CONTAINER,
                              EventFields.LanguageById)

  /**
   * Logs bean type, container and language, and container must be one of the four allowed values
   * to validate.
   */
  fun beanFromUnresolvedReferenceEvent(project: Project, beanType: String?, container: String, language: String?) {
    NEW_BEAN_UNRESOLVED_EVENT.log(project,
                                  BEAN_TYPE.with(beanType),
                                  NEW_BEAN_CONTAINER.with(container),
                                  EventFields.LanguageById.with(language))
  }

  /**
   * Fixed-shape event whose Int count and Boolean timeout flag are passed to log positionally, in
   * this order.
   */
  private val COPY_PASTE_STATISTICS_COLLECTED_EVENT =
    GROUP.registerEvent("bean.copy.paste.statistics.collected", COPY_PASTE_INSERTABLE_BEANS, COPY_PASTE_TIMEOUT)

  /**
   * A completed analysis logs the real count with timeout false.
   */
  fun beanCopyPasteStatisticsCollected(project: Project, insertableBeans: Int) {
    COPY_PASTE_STATISTICS_COLLECTED_EVENT.log(project, insertableBeans, false)
  }

  /**
   * Logs count -1 with timeout true.
   */
  fun beanAnalysingTooSlow(project: Project) {
    COPY_PASTE_STATISTICS_COLLECTED_EVENT.log(project, -1, true)
  }

  /**
   * Logs count -1 with timeout false, so it differs from beanAnalysingTooSlow only by the flag and
   * from a real count only by the -1.
   */
  fun beanAnalysingUnderWriteActionUnavailable(project: Project) {
    COPY_PASTE_STATISTICS_COLLECTED_EVENT.log(project, -1, false)
  }
}
