package app.util3

import com.google.firebase.components.Component

/**
 * One component in checkDependencyCycles' graph: the nodes it depends on and the nodes that
 * depend on it.
 */
class ComponentNode(@JvmField val component: Component<*>) {
    @JvmField val dependencies = HashSet<ComponentNode>()
    @JvmField val dependents = HashSet<ComponentNode>()
}
