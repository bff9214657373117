// Stand-in for the host IDE's Beans tool window API of the JVM microservices support: frameworks provide bean groups, beans and their presentation.
package com.intellij.microservices.jvm.beans

import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.psi.PsiElement
import com.intellij.util.messages.Topic
import java.util.function.Supplier
import javax.swing.Icon

/** How a framework shows in the Beans view: its name, icon and the tag that filters its beans. */
class FrameworkBeansPresentation(val name: String, val icon: Icon?) {
  /** The tag a query uses to show only this framework's beans, e.g. "spring". */
  val queryTag: String
    get() = name.lowercase()
}

/** A kind of bean (configuration, service ...) the view can filter by. */
abstract class BeanStereotype(val id: String, val icon: Icon?, private val nameSupplier: Supplier<String>) {
  val name: String
    get() = nameSupplier.get()

  override fun toString(): String = name
}

/** How a bean shows in the view: its presentation, the type text and a tooltip. */
class BeanPresentation(val itemPresentation: ItemPresentation?, val typeText: String?, val tooltip: String?)

/** What the view shows: the beans of a module, optionally narrowed by a query. */
class BeansFilter(val module: Module, val query: String? = null)

/** A framework's beans for the Beans view; the providers come from the extension point. */
interface BeansProvider<G : Any, B : Any> {
  enum class Status { AVAILABLE, UNAVAILABLE, LOADING }

  fun getStereotypes(): Collection<BeanStereotype>

  fun getPresentation(): FrameworkBeansPresentation

  fun getStatus(project: Project): Status

  fun getBeanGroups(project: Project, filter: BeansFilter): Iterable<G>

  fun getBeans(group: G, stereotypes: List<BeanStereotype>): Iterable<B>

  fun isValidBean(group: G, bean: B): Boolean

  fun getBeanPresentation(group: G, bean: B): BeanPresentation

  fun getModificationTracker(project: Project): ModificationTracker

  fun getDocumentationElement(group: G, bean: B): PsiElement? = null

  fun getNavigationElement(group: G, bean: B): PsiElement? = null

  /** Puts the data of the selected bean (its module, element ...) into the sink. */
  fun uiDataSnapshot(sink: DataSink, group: G, bean: B) {
  }

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<BeansProvider<*, *>> = ExtensionPointName.create("com.intellij.microservices.jvm.beansProvider")
  }
}

/** Hears that the beans of the view changed. */
fun interface BeansViewListener {
  fun beansChanged(event: ChangeEvent)

  /** What changed: the items shown, or everything (FLUSH). */
  enum class ChangeType { ITEMS, FLUSH }

  class ChangeEvent(val project: Project, val type: ChangeType)

  companion object {
    @JvmField
    val TOPIC: Topic<BeansViewListener> = Topic.create("Beans view changes", BeansViewListener::class.java)
  }
}

/** Opens the Beans view; the stand-in has no tool windows, it keeps the last request. */
object BeansViewOpener {
  /** The last request to show beans: the module, framework tag and text. */
  @Volatile
  var lastRequest: Triple<String, String, String>? = null
    private set

  /** Whether the view can be opened in the project: a framework offers beans there. */
  @JvmStatic
  fun isAvailable(project: Project): Boolean =
    BeansProvider.EP_NAME.extensionList.any { it.getStatus(project) == BeansProvider.Status.AVAILABLE }

  /** Shows the view with the beans of the module and framework that match the text. */
  @JvmStatic
  fun showBeansWithFilter(project: Project, moduleName: String, frameworkTag: String, text: String) {
    lastRequest = Triple(moduleName, frameworkTag, text)
  }
}
