/*
 * Shows a searchable tree popup of Spring beans, and passes the node the user picks to a
 * caller-supplied handler through BeanPopupStep. The tree comes from BeanTreeStructure, and a
 * toolbar of toggles changes two kinds of settings. Loader settings trigger a background reload
 * through BeanModelLoader before the tree is refreshed on the EDT. View settings only rebuild and
 * refilter the existing tree. In unit-test mode the popup is never shown: the first selectable
 * node is chosen and the popup is disposed right away.
 */
package com.intellij.spring.ide.code.actions.generate.autowire

import com.intellij.codeInspection.InspectionsBundle
import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.IdeBundle
import com.intellij.ide.structureView.newStructureView.StructureViewComponent
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.CustomShortcutSet
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.IdeActions
import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.keymap.KeymapManager
import com.intellij.openapi.ui.popup.TreePopupStep
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.popup.HintUpdateSupply
import com.intellij.ui.popup.tree.TreePopupImpl
import com.intellij.ui.tree.FilteringTreeModel
import com.intellij.ui.treeStructure.Tree
import com.intellij.ui.treeStructure.filtered.FilteringTreeStructure
import com.intellij.util.ui.tree.TreeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.TestOnly
import java.awt.BorderLayout
import java.awt.Dimension
import java.awt.event.ActionEvent
import java.awt.event.KeyEvent
import javax.swing.AbstractAction
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath
import javax.swing.tree.TreeSelectionModel

/**
 * The popup step receives the same treeStructure and selectHandler, so a confirmed selection goes
 * to the step, which calls selectHandler with the chosen node.
 */
class SpringBeanChoosePopup<T : TreeNodeDelegate>(
  private val model: BeanTreeModel,
  private val loader: BeanModelLoader<T>,
  private val treeStructure: BeanTreeStructure,
  @NlsContexts.PopupTitle title: String,
  private val showActionsToolbar: Boolean = true,
  selectHandler: (T) -> Unit,
) : TreePopupImpl(model.project, null, BeanPopupStep(model.project, title, treeStructure, selectHandler), null) {

  /**
   * The cast assumes the loader returns BeanStructureLoaderSettings. The toggle actions below bind
   * directly to its properties, so flipping one changes what the next loadModel call produces.
   */
  private val loaderSettings = loader.getLoadSettings() as BeanStructureLoaderSettings
  /**
   * View settings affect only how already-loaded nodes are arranged, which is why their toggles
   * call refreshTree instead of reloadModel.
   */
  private val viewSettings = treeStructure.viewSettings as BeanStructureViewSettings
  private val myTree: Tree
  /**
   * The toolbar group is created on first request by getOrCreateToolbarActionsGroup.
   * initActionsGroup adds to it only through safe calls, so nothing is added while it is null.
   */
  private var toolbarActionsGroup: DefaultActionGroup? = null

  init {
    // The superclass builds the tree, and its focusable component is expected to be a Tree; every
    // later method reads the tree from this field.
    myTree = preferredFocusableComponent as Tree
    myTree.selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION)
    TreeUtil.installActions(myTree)
    HintUpdateSupply.installDataContextHintUpdateSupply(myTree)
    // The data provider resolves the selected row when the data is requested. Only MemberNode
    // entries expose a PSI element; group or package rows yield null, so PSI-based actions have
    // nothing to act on there.
    setUiDataProvider { sink ->
      val path = myTree.selectionPath
      val selectedNode = StructureViewComponent.unwrapNavigatable(path?.lastPathComponent)
      val delegateNode = (selectedNode as? BeanTreeStructure.TreeNodeDescriptor)?.element
      sink.lazy(CommonDataKeys.PSI_ELEMENT) {
        (delegateNode as? BeanTreeStructure.MemberNode)?.delegate?.psiElement
      }
    }
    // Space runs QuickImplementations with the popup content's data context. That context reaches
    // the PSI_ELEMENT provider above, which supplies the selected bean.
    registerAction("QuickImplementations", KeyEvent.VK_SPACE, 0, object : AbstractAction() {
      override fun actionPerformed(e: ActionEvent) {
        ActionManager.getInstance()
          .getAction("QuickImplementations")
          .actionPerformed(AnActionEvent.createEvent(DataManager.getInstance().getDataContext(content), null, "unknown",
            ActionUiKind.POPUP, null))
      }
    })

    // Only keyboard shortcuts can be bound as key strokes here, so any mouse shortcuts of Edit
    // Source are skipped. Each keyboard shortcut binds only its first key stroke.
    for (shortcut in CommonShortcuts.getEditSource().shortcuts) {
      if (shortcut is KeyboardShortcut) {
        registerAction("EditSource", shortcut.getFirstKeyStroke(), object : AbstractAction() {
          override fun actionPerformed(e: ActionEvent) {
            ActionManager.getInstance()
              .getAction("EditSource")
              .actionPerformed(AnActionEvent.createEvent(DataManager.getInstance().getDataContext(content), null, "unknown",
                ActionUiKind.POPUP, null))
          }
        })
      }
    }

    // This must run after myTree is assigned, because the expand and collapse actions register
    // their shortcuts on it.
    initActionsGroup()

    PopupHandler.installPopupMenu(myTree, createTreePopupActions(), "BeanChoosePopup")

    // The size is set on the wrapper panel returned by createContent, so it covers both the
    // toolbar and the scroll pane.
    content.setPreferredSize(Dimension(500, 600))
  }

  override fun showInBestPositionFor(editor: Editor) {
    // Tests cannot display popups. Instead, the first selectable item is picked as if the user had
    // chosen it, which runs the select handler without any UI.
    if (ApplicationManager.getApplication().isUnitTestMode) {
      selectFirstSelectable()
      return
    }
    super.showInBestPositionFor(editor)
  }

  /**
   * The tree's right-click menu reuses the same platform actions as the key bindings, so they all
   * read the selected bean through the data provider.
   */
  private fun createTreePopupActions(): DefaultActionGroup {
    val actionManager = ActionManager.getInstance()
    val group = DefaultActionGroup()
    group.add(actionManager.getAction("EditSource"))
    group.add(actionManager.getAction("QuickJavaDoc"))
    group.add(actionManager.getAction("QuickImplementations"))
    return group
  }

  /**
   * The superclass content is the bare tree. It is wrapped so the toolbar sits above a scroll
   * pane, and targetComponent makes toolbar actions take their data context from the tree.
   */
  override fun createContent(): JComponent {
    val myTree = super.createContent() as Tree
    val scrollPane = ScrollPaneFactory.createScrollPane(myTree)
    return JPanel(BorderLayout()).apply {
      val toolbar = ActionManager.getInstance()
        .createActionToolbar("SpringBeanPopupToolbar", getOrCreateToolbarActionsGroup(), true)
        .apply { targetComponent = myTree }

      add(toolbar.component, BorderLayout.NORTH)
      add(scrollPane, BorderLayout.CENTER)
    }
  }

  private fun getOrCreateToolbarActionsGroup(): DefaultActionGroup {
    if (toolbarActionsGroup == null) {
      toolbarActionsGroup = DefaultActionGroup()
    }
    return toolbarActionsGroup!!
  }

  private fun initActionsGroup() {
    // With the toolbar disabled, the group stays empty and the toolbar has no actions.
    if (!showActionsToolbar) return

    // Expand and collapse reuse whatever shortcuts the active keymap has for the global Expand All
    // and Collapse All actions, scoped to this tree.
    ExpandAllAction(myTree).let {
      val expandShortcuts = KeymapManager.getInstance().getActiveKeymap().getShortcuts(IdeActions.ACTION_EXPAND_ALL)
      it.registerCustomShortcutSet(CustomShortcutSet(*expandShortcuts), myTree)
      toolbarActionsGroup?.add(it)
    }
    CollapseAllAction(myTree).let {
      val collapseShortcuts = KeymapManager.getInstance().getActiveKeymap().getShortcuts(IdeActions.ACTION_COLLAPSE_ALL)
      it.registerCustomShortcutSet(CustomShortcutSet(*collapseShortcuts), myTree)
      toolbarActionsGroup?.add(it)
    }
    toolbarActionsGroup?.add(Separator.getInstance())
    // Including libraries changes which beans are found, so this toggle triggers a full reload.
    toolbarActionsGroup?.add(
      BeanToggleAction(SpringBundle.message("action.Spring.Beans.Generate.Autowiring.SearchInLibraries.Action.text"),
                       loaderSettings::searchInLibraries,
                       AllIcons.ObjectBrowser.ShowLibraryContents,
                       { reloadModel() }))
    toolbarActionsGroup?.add(Separator.getInstance())
    toolbarActionsGroup?.add(viewSettingsActionGroup())
  }

  /**
   * The actions are gathered in a popup group shown as one toolbar button. The separators split
   * them into filter options and view options.
   */
  private fun viewSettingsActionGroup(): AnAction {
    val viewOptionsActions = DefaultActionGroup(InspectionsBundle.message("inspection.action.view.options"), null, AllIcons.Actions.Show)
    viewOptionsActions.add(Separator.create(SpringBundle.message("action.Spring.Beans.Generate.Autowiring.Filter.Separator.text")))
    viewOptionsActions.add(BeanToggleAction(SpringBundle.message("action.Spring.Beans.Generate.Autowiring.ShowProjectBeans.Action.text"),
                                            loaderSettings::showProjectBeans) { reloadModel() })
    viewOptionsActions.add(BeanToggleAction(SpringBundle.message("action.Spring.Beans.Generate.Autowiring.ShowRepositoryBeans.Action.text"),
                                            loaderSettings::showRepositories) { reloadModel() })
    viewOptionsActions.add(BeanToggleAction(SpringBundle.message("action.Spring.Beans.Generate.Autowiring.ShowServices.Action.text"),
                                            loaderSettings::showServices) { reloadModel() })

    viewOptionsActions.add(Separator.create(SpringBundle.message("action.Spring.Beans.Generate.Autowiring.View.Separator.text")))
    viewOptionsActions.add(BeanToggleAction(SpringBundle.message("action.Spring.Beans.Generate.Autowiring.ShowPackagesAction.Action.text"),
                                            viewSettings::showPackages) { refreshTree() })
    viewOptionsActions.add(BeanToggleAction(SpringBundle.message("action.Spring.Beans.Generate.Autowiring.ShowBeanImplAction.Action.text"),
                                            viewSettings::showBeanImpClass) { refreshTree() })
    // Grouping and base classes are loader settings, not view settings, so they need a reload even
    // though they sit under the view separator.
    viewOptionsActions.add(BeanToggleAction(SpringBundle.message("action.Spring.Beans.Generate.Autowiring.UseGroupsAction.Action.text"),
                                            loaderSettings::groupBeans) { reloadModel() })
    viewOptionsActions.add(BeanToggleAction(SpringBundle.message("action.Spring.Beans.Generate.Autowiring.ViewSuperClassesAction.Action.text"),
                                            loaderSettings::showBaseClasses) { reloadModel() })
    viewOptionsActions.setPopup(true)
    return viewOptionsActions
  }

  /**
   * The work runs in the model's coroutine scope with a progress indicator. It waits for the load
   * job to finish, then switches to the EDT, because refreshTree changes Swing state.
   */
  private fun reloadModel() {
    model.coroutineScope.launch {
      withBackgroundProgress(project, SpringBundle.message("AutowireBeanGenerateAction.search.beans.progress.title")) {
        treeStructure.loadModel(loader).join()
        withContext(Dispatchers.EDT) {
          refreshTree()
        }
      }
    }
  }

  /**
   * The structure is rebuilt before it is refiltered, so the current speed-search filter applies
   * to the new nodes. Then the model is invalidated and every node is expanded, so that no newly
   * loaded beans stay hidden.
   */
  internal fun refreshTree() {
    val filteringTreeModel = myTree.model as FilteringTreeModel
    (filteringTreeModel.treeStructure as FilteringTreeStructure).rebuild()
    (filteringTreeModel.treeStructure as FilteringTreeStructure).refilter()
    filteringTreeModel.invalidateAsync()

    TreeUtil.expandAll(myTree)
  }

  /**
   * After each change to the search pattern, the filtered model is updated and the first matching
   * selectable item is selected, so Enter picks a visible match.
   */
  override fun onSpeedSearchPatternChanged() {
    val treeModel = myTree.model as FilteringTreeModel
    treeModel.updateTree(myTree, true, null)
    selectFirstSelectableItem()
  }

  override fun isResizable(): Boolean = true

  /**
   * Nodes are searched in depth-first pre-order, and the first one the popup step reports as
   * selectable wins, which may be a deeply nested bean.
   */
  @TestOnly
  private fun selectFirstSelectable() {
    val myRoot = myTree.getModel().getRoot()
    val myChildNode = collectNodes(myRoot).find {
      val nodeValue = extractUserObject(it)
      (myStep as? TreePopupStep<Any>)?.isSelectable(nodeValue, nodeValue) ?: false
    } as? DefaultMutableTreeNode
    if (myChildNode == null) return
    // path from the root down to the found node
    val pathToRoot = generateSequence(myChildNode) { currentNode -> currentNode.parent as? DefaultMutableTreeNode }.filterNotNull().toList()
    myTree.setSelectionPath(TreePath(pathToRoot.reversed().toTypedArray<Any>()))
    // After the selection is handled, the popup disposes itself, because it was never shown and
    // nothing else would close it. The isDisposed check keeps the dispose from running twice.
    handleSelect(true, null)

    if (!Disposer.isDisposed(this)) {
      Disposer.dispose(this)
    }
  }

  /**
   * Children are read through the tree model and visited recursively in pre-order; the node passed
   * in is not included. A root with children A (which has child A1) and B yields [A, A1, B].
   */
  private fun collectNodes(currentNode: Any): List<Any> {
    val result = mutableListOf<Any>()
    val childCount = myTree.getModel().getChildCount(currentNode)
    for (i in 0..<childCount) {
      val child = myTree.getModel().getChild(currentNode, i)
      result.add(child)
      result.addAll(collectNodes(child))
    }
    return result
  }

  private class ExpandAllAction(val myTree: Tree) : AnAction(IdeBundle.messagePointer("action.expand.all"),
                                                             AllIcons.Actions.Expandall) {

    override fun actionPerformed(e: AnActionEvent) {
      TreeUtil.expandAll(myTree)
    }
  }

  /**
   * Unlike ExpandAllAction, this action passes a level argument of 1 to TreeUtil.collapseAll.
   */
  private class CollapseAllAction(val myTree: Tree) : AnAction(IdeBundle.messagePointer("action.collapse.all"),
                                                               AllIcons.Actions.Collapseall) {

    override fun actionPerformed(e: AnActionEvent) {
      TreeUtil.collapseAll(myTree, 1)
    }
  }

}
