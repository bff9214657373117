/*
 * Builds and serves a tree of TreeNodeDelegate items for an AbstractTreeStructure view. loadModel
 * clears the structure on the EDT, then inside a read action wraps each loaded item in a
 * MemberNode, hangs it under its parent's node (or the root when it has none) and sorts every
 * level by priority, then name. memberNodes lets children find the node of a parent that already
 * exists, and nodeDescriptorsCache lets createDescriptor hand back an existing descriptor;
 * clearModel empties both.
 */
package com.intellij.spring.ide.code.actions.generate.autowire

import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.util.treeView.AbstractTreeStructure
import com.intellij.ide.util.treeView.NodeDescriptor
import com.intellij.ide.util.treeView.PresentableNodeDescriptor
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsContexts

import javax.swing.tree.DefaultMutableTreeNode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import one.util.streamex.StreamEx

class BeanTreeStructure(
    private val project: Project,
    private val model: BeanTreeModel,
    val viewSettings: ViewSettings,
) : AbstractTreeStructure() {
    /**
     * Keyed by delegate; a later createNode for the same delegate replaces the entry with a new
     * node.
     */
    private val memberNodes = mutableMapOf<TreeNodeDelegate, MemberNode>()
    /**
     * Holds descriptors for the root, for nodes with a parent and for parents made on demand;
     * top-level loaded items get a fresh descriptor from createDescriptor on each request.
     */
    private val nodeDescriptorsCache = mutableMapOf<Node, NodeDescriptor<*>>()
    /**
     * Declared after both maps because createRootNode writes the root's descriptor into
     * nodeDescriptorsCache.
     */
    private val rootNode = createRootNode()
    private fun createRootNode() = RootNode().also {
        nodeDescriptorsCache[it] = createDescriptor(it, null)
    }

    private fun createNodes(data: Collection<TreeNodeDelegate>) = data.forEach { item ->
        createNode(item)
    }

    /**
     * Recurses up the parent chain: for C -> B -> A with only C loaded, A is created and attached
     * to the root, then B is created under A, and finally C under B.
     */
    private fun createNode(item: TreeNodeDelegate): MemberNode {
        val myNode = MemberNode(item, viewSettings)
        memberNodes[item] = myNode
        return item.parent?.let { parent ->
            // parents that are not in the tree yet are created on demand
            val parentNode = memberNodes.getOrPut(parent) {
                createNode(parent).also {
                    // Passes the parent's own cached descriptor (null for a top-level parent) as
                    // parentDescriptor; when one is cached, createDescriptor returns it unchanged.
                    nodeDescriptorsCache[it] = createDescriptor(it, nodeDescriptorsCache[it])
                    memberNodes[parent] = it
                }
            }
            nodeDescriptorsCache[myNode] = createDescriptor(myNode, nodeDescriptorsCache[parentNode])
            parentNode.add(myNode)
            myNode
        } ?: myNode.also { rootNode.add(it) }
    }

    /**
     * Returns the launched Job so callers can wait for or cancel loading; the tree stays empty
     * from the EDT clear until the read action ends.
     */
    fun loadModel(loader: BeanModelLoader<*>): Job =
        model.coroutineScope.launch {
            withContext(Dispatchers.EDT) {
                clearModel()
            }
            // loader.load, node creation and sorting all run while the read lock is held.
            readAction {
                createNodes(loader.load())
                // Sorting comes last because parents created on demand are appended in arrival
                // order.
                sortNodeChildrenRecursive(rootNode)
            }
        }

    /**
     * Also drops the root's descriptor, so afterwards getRootElement builds a new, uncached
     * descriptor on each call.
     */
    internal fun clearModel() {
        nodeDescriptorsCache.clear()
        memberNodes.clear()
        rootNode.removeAllChildren()
    }

    override fun getRootElement(): Any {
        return nodeDescriptorsCache[rootNode] ?: createDescriptor(rootNode, null)
    }

    /**
     * Only TreeNodeDescriptor elements have children here; any other element, or a node without
     * children, yields an empty array.
     */
    override fun getChildElements(element: Any): Array<out Any> {
        return (element as? TreeNodeDescriptor)?.element?.children()?.iterator()?.asSequence()?.map {
            createDescriptor(it, element as? NodeDescriptor<*>)
        }?.toList()?.toTypedArray() ?: emptyArray()
    }

    override fun getParentElement(element: Any): Any? {
        return (element as? Node)?.parent
    }

    /**
     * A cached descriptor is returned regardless of parentDescriptor, and new descriptors are not
     * added to the cache; a non-Node element gets a descriptor with a null node.
     */
    override fun createDescriptor(element: Any, parentDescriptor: NodeDescriptor<*>?) =
        (element as? Node)?.let {
            nodeDescriptorsCache[it]
        } ?: TreeNodeDescriptor(project, element as? Node, parentDescriptor)

    override fun commit() {
    }

    override fun hasSomethingToCommit() = false

    /**
     * Depth-first: each level is sorted, its children are re-added in that order, then each child
     * is sorted in turn; only Node children are kept.
     */
    private fun sortNodeChildrenRecursive(node: Node) {
        node.children().let { children ->
            if (children.hasMoreElements()) {
                val list = StreamEx.of(children).select(Node::class.java).sorted(createNodesComparator()).toList()
                node.removeAllChildren()
                for (n in list) {
                    node.add(n)
                    sortNodeChildrenRecursive(n)
                }
            }
        }
    }

    /**
     * The default name is the user object's text, or an empty string when there is none, as for
     * RootNode.
     */
    abstract class Node(userObject: Any? = null) : DefaultMutableTreeNode(userObject) {
        @get:NlsContexts.Label
        open val name: String
            get() = userObject?.toString() ?: ""
        open val priority: Int
            get() = 0
        open val speedSearchMatchingParts: List<String>
            get() = emptyList()

        abstract fun update(presentation: PresentationData)
    }

    /**
     * Forwards name, priority, search parts and selectability to its delegate, which is also its
     * user object.
     */
    class MemberNode(val delegate: TreeNodeDelegate, private val viewSettings: ViewSettings) : Node(delegate) {
        override val speedSearchMatchingParts: List<String>
            get() = delegate.searchParts

        override val name: String
            get() = delegate.name

        override val priority: Int
            get() = delegate.priority

        override fun toString() = name

        val isSelectable: Boolean
            get() = delegate.isSelectable

        override fun update(presentation: PresentationData) {
            with(delegate) { update(presentation, viewSettings) }
        }
    }

    class RootNode : Node() {
        override fun update(presentation: PresentationData) {
        }
    }

    class TreeNodeDescriptor(
        project: Project,
        private val myElement: Node?,
        parentDescriptor: NodeDescriptor<*>?,
    ) : PresentableNodeDescriptor<Node?>(project, parentDescriptor) {
        override fun update(presentation: PresentationData) {
            myElement?.update(presentation)
        }

        /**
         * The descriptor's name is fixed at construction from the node's name.
         */
        init {
            myName = myElement?.name
        }

        override fun getElement() = myElement

        val userObject: Any?
            get() = myElement?.userObject
    }

    interface ViewSettings

    /**
     * Orders by priority ascending, then by case-sensitive name: priorities 1 and 0 put the 0 node
     * first, and equal priorities with names "b" and "a" put "a" first.
     */
    private fun createNodesComparator(): Comparator<Node> =
        Comparator { o1, o2 ->
            val priorityRelation = o1.priority.compareTo(o2.priority)
            if (priorityRelation != 0) priorityRelation else o1.name.compareTo(o2.name)
        }
}
