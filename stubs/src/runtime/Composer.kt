// Stand-in for the Compose runtime: groups and remembered slots kept across recompositions, building Android views.
package runtime

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import functions.SuspendEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import node.ComposeUiNodeFactory
import node.UiNodeSetter
import platform.AndroidCompositionLocals

object EmptyMarker
object ComposerCompanion { @JvmField val Empty = EmptyMarker }
class ProvidableCompositionLocal(internal val default: () -> Any?)
class CompositionLocalMap(internal val values: Map<ProvidableCompositionLocal, Any?>)
class RecomposeScope { @JvmField var updateScope: ((Composer, Int) -> Unit)? = null }

private var composing: Composer? = null

/** A value whose writes recompose the compositions that read it. */
class MutableState<T>(private var v: T) {
    private val readers = HashSet<Composer>()
    var value: T
        get() { composing?.let(readers::add); return v }
        set(x) { if (x != v) { v = x; readers.forEach(Composer::invalidate) } }
}

private class Group(val key: Int) { val slots = ArrayList<Any?>(); val kids = ArrayList<Group>(); var node: View? = null; val scope = RecomposeScope() }
private class Frame(val g: Group, val ins: Boolean, val hash: Int) { var si = 0; var ki = 0; var append = false }

private fun forget(x: Any?) {
    when (x) {
        is Group -> { x.slots.forEach(::forget); x.kids.forEach(::forget) }
        is Job -> x.cancel()
        is CoroutineScope -> x.cancel()
    }
}

/** Runs [content] from the root on every recomposition; never skips, so the views always match the state. */
class Composer internal constructor(private val activity: Activity, private val content: (Composer) -> Unit) {
    @JvmField var inserting = false
    @JvmField var compoundKeyHash = 0
    private val root = Group(0)
    private val stack = ArrayList<Frame>()
    private val views = ArrayList<ArrayList<View>>()
    private val container = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    private val locals = CompositionLocalMap(mapOf(AndroidCompositionLocals.localContext to platform.Context(activity)))
    private val handler = Handler(Looper.getMainLooper())
    private var pending = false
    private val top get() = stack.last()
    internal val node: View get() = top.g.node!!
    /**
     * Always false, so no group is skipped, whereas the Compose runtime's skipping can be true
     * during recomposition.
     */
    val skipping get() = false

    init { activity.setContentView(container); compose() }

    /**
     * Any write re-runs the whole content from the root on the next main-loop turn, whereas the
     * Compose runtime recomposes only the invalidated scopes.
     */
    internal fun invalidate() { if (!pending) { pending = true; handler.post(::compose) } }

    private fun compose() {
        pending = false; stack.clear(); views.clear()
        stack.add(Frame(root, false, 0)); views.add(ArrayList()); composing = this
        content(this)
        close(stack.removeLast()); sync(container, views.removeLast()); composing = null
    }

    private fun start(key: Int) {
        val p = top
        var g = p.g.kids.getOrNull(p.ki)
        val ins = g?.key != key
        if (ins) { g = Group(key); if (p.ki < p.g.kids.size) forget(p.g.kids.set(p.ki, g)) else p.g.kids.add(g) }
        p.ki++
        stack.add(Frame(g!!, ins, compoundKeyHash)); inserting = ins
        compoundKeyHash = Integer.rotateLeft(compoundKeyHash, 3) xor key
    }

    private fun close(f: Frame) {
        f.g.kids.subList(f.ki, f.g.kids.size).apply { forEach(::forget); clear() }
        f.g.slots.subList(f.si, f.g.slots.size).apply { forEach(::forget); clear() }
    }

    private fun sync(v: View, kids: List<View>) {
        if (v !is ViewGroup) return
        for (i in v.childCount - 1 downTo 0) if (v.getChildAt(i) !in kids) v.removeViewAt(i)
        kids.forEachIndexed { i, k -> if (v.getChildAt(i) !== k) { (k.parent as? ViewGroup)?.removeView(k); v.addView(k, i) } }
    }

    fun startRestartGroup(key: Int) = start(key)
    fun startReplaceGroup(key: Int) = start(key)
    fun endRestartGroup(): RecomposeScope? = top.g.scope.also { end(false) }
    /**
     * Throws, unlike the Compose runtime, which skips the rest of the group.
     */
    fun skipToGroupEnd(): Nothing = error("the stand-in never skips")

    fun end(node: Boolean) {
        val f = stack.removeLast()
        close(f)
        if (node) { val v = f.g.node!!; sync(v, views.removeLast()); views.last().add(v) }
        compoundKeyHash = f.hash; inserting = top.ins
    }

    private fun startNode(key: Int) { start(key); views.add(ArrayList()) }
    fun startReusableNode() = startNode(125)
    fun createNode(factory: ComposeUiNodeFactory) { top.g.node = factory.make(activity) }
    fun useNode() {}

    /** Emits one view node: made once per group, updated on every recomposition, children from [content]. */
    @Suppress("UNCHECKED_CAST")
    internal fun <V : View> emit(key: Int, make: (android.content.Context) -> V, content: () -> Unit = {}, update: (V) -> Unit) {
        startNode(key)
        if (inserting) top.g.node = make(activity)
        update(node as V); content(); end(true)
    }

    fun rememberedValue(): Any? {
        val f = top
        f.append = inserting || f.si >= f.g.slots.size
        return if (f.append) EmptyMarker else f.g.slots[f.si++]
    }

    fun updateRememberedValue(value: Any?) {
        val f = top
        if (inserting || f.append) { f.g.slots.add(f.si++, value); f.append = false } else forget(f.g.slots.set(f.si - 1, value))
    }

    fun changed(value: Any?) = (rememberedValue() != value).also { if (it) updateRememberedValue(value) }
    fun changedInstance(value: Any?) = (rememberedValue() !== value).also { if (it) updateRememberedValue(value) }
    /**
     * Only the local context is provided here, so every other local gives its default, as this
     * stub has no provider.
     */
    fun consume(local: ProvidableCompositionLocal): Any? = locals.values[local] ?: local.default()
    fun currentCompositionLocalMap() = locals
}

/** Entry point: shows [content] as the activity's content view and recomposes it when a state it read changes. */
object ComposeView {
    fun setContent(activity: Activity, content: (Composer) -> Unit) { Composer(activity, content) }
}

fun <T> mutableStateOf(value: T) = MutableState(value)

fun createCoroutineScope(composer: Composer) = coroutines.CoroutineScope(SupervisorJob() + Dispatchers.Main)

/** Launches [block] after this composition; a change of either key cancels it and launches again. */
fun LaunchedEffect(key1: Any?, key2: Any?, block: SuspendEffect, composer: Composer) {
    val keys = composer.changed(key1) or composer.changed(key2)
    if (keys or (composer.rememberedValue() === EmptyMarker))
        composer.updateRememberedValue(CoroutineScope(Dispatchers.Main).launch { block.invoke(this) })
}

fun set(composer: Composer, value: Any?, setter: UiNodeSetter) = setter.set(composer.node, value)
