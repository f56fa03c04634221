package testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.melrelio.app.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

// Drives the app as a user does, from MainActivity: starts it, lets the clock and the background threads run,
// finds what is on screen (views and Compose nodes, in every window) by its text and taps it, and follows an
// Activity the app starts with the Intent it sent.
object AppHarness {

    /** Starts the launcher's MainActivity; the choreographer is paused so endless animations don't hold setup(). */
    fun startMain(intent: Intent? = null): ActivityController<MainActivity> = start(MainActivity::class.java, intent)

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> {
        ShadowChoreographer.setPaused(true)
        val controller = if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)
        controller.setup()
        settle()
        return controller
    }

    /** Runs the main looper for [ms] of clock time in 20 ms steps, letting background threads work in between. */
    fun advance(ms: Long = 200) {
        var left = ms
        while (left > 0) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            composeRoots().forEach { runCatching { it.measureAndLayoutForTest() } }
            left -= 20
        }
    }

    fun settle() = advance(100)

    /** Advances until [check] holds (or fails after [timeoutMs] of real time, saying what the screen shows). */
    fun awaitUntil(what: String, timeoutMs: Long = 10_000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            if (runCatching(check).getOrDefault(false)) return
            advance(40)
        }
        throw AssertionError("timed out waiting for $what; on screen: ${texts()}")
    }

    fun awaitText(text: String, timeoutMs: Long = 10_000) = awaitUntil("\"$text\"", timeoutMs) { hasText(text) }

    /** Every window's root view (activities, dialogs, popups), newest last. */
    @Suppress("UNCHECKED_CAST")
    fun windowRoots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        return ArrayList(field.get(global) as List<View>)
    }

    fun allViews(root: View): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun composeRoots(): List<ViewRootForTest> =
        windowRoots().flatMap { allViews(it) }.filterIsInstance<ViewRootForTest>().filter { it.view.isAttachedToWindow }

    /** The Compose nodes of the roots on screen. */
    fun composeNodes(): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            out += n
            n.children.forEach(::walk)
        }
        composeRoots().filter { it.view.isShown }.forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun SemanticsNode.label(): String {
        val text = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }.orEmpty()
        val description = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ").orEmpty()
        val edit = config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()
        return listOf(text, description, edit).filter { it.isNotEmpty() }.joinToString(" ")
    }

    private fun visibleViews(): List<View> = windowRoots().filter { it.isShown }.flatMap { allViews(it) }.filter { it.isShown }

    /** What the screen shows: the text of visible TextViews and of Compose nodes. */
    fun texts(): List<String> =
        visibleViews().filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() } +
            composeNodes().map { it.label() }.filter { it.isNotEmpty() }

    fun hasText(text: String): Boolean = texts().any { it.contains(text) }

    // gives a list, a popup or a dialog up to 5 s to lay out what is about to be tapped
    private fun waitFor(text: String) {
        val end = System.currentTimeMillis() + 5_000
        while (!hasText(text) && System.currentTimeMillis() < end) advance(40)
    }

    /** Taps the visible view or Compose node whose text (or description) contains [text]; the clickable ancestor takes it. */
    fun click(text: String) {
        waitFor(text)
        val node = composeNodes().lastOrNull { it.label().contains(text) }
        if (node != null) {
            var n: SemanticsNode? = node
            while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
            val action = n?.config?.getOrNull(SemanticsActions.OnClick)?.action
            if (action != null) {
                action.invoke()
                settle()
                return
            }
        }
        val view = visibleViews().lastOrNull { v ->
            (v is TextView && v.text.toString().contains(text)) || v.contentDescription?.toString()?.contains(text) == true
        } ?: throw AssertionError("nothing shows \"$text\"; on screen: ${texts()}")
        tap(view)
    }

    private fun tap(view: View) {
        // a row of a list (a popup menu's, a dialog's) is clicked through its list
        var row: View = view
        while (row.parent is View && row.parent !is android.widget.AdapterView<*>) row = row.parent as View
        val list = row.parent as? android.widget.AdapterView<*>
        if (list != null) {
            val position = list.getPositionForView(row)
            list.performItemClick(row, position, list.getItemIdAtPosition(position))
            settle()
            return
        }
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: view).performClick()
        settle()
    }

    /** Taps the Compose node or view whose whole text is [text], where [click] would also take a longer text holding it. */
    fun clickExact(text: String) {
        waitFor(text)
        var n: SemanticsNode? = composeNodes().lastOrNull { it.label() == text }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        val action = n?.config?.getOrNull(SemanticsActions.OnClick)?.action
        if (action != null) {
            action.invoke()
        } else {
            tap(visibleViews().lastOrNull { it is TextView && it.text.toString() == text }
                ?: throw AssertionError("nothing shows exactly \"$text\"; on screen: ${texts()}"))
            return
        }
        settle()
    }

    /** Types [text] into the Compose text field that shows [label] (its text, placeholder or description); null: the last field. */
    fun type(label: String?, text: String) {
        val nodes = composeNodes()
        var n: SemanticsNode? = if (label == null) nodes.lastOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } else nodes.lastOrNull { it.label().contains(label) }
        while (n != null && n.config.getOrNull(SemanticsActions.SetText) == null) n = n.parent
        val action = n?.config?.getOrNull(SemanticsActions.SetText)?.action ?: throw AssertionError("no text field shows \"$label\"; on screen: ${texts()}")
        action.invoke(AnnotatedString(text))
        settle()
    }

    /** Long-presses the visible view whose text contains [text]; its long-clickable ancestor takes it. */
    fun longClick(text: String) {
        waitFor(text)
        var v: View? = visibleViews().lastOrNull { it is TextView && it.text.toString().contains(text) }
            ?: throw AssertionError("nothing shows \"$text\"; on screen: ${texts()}")
        while (v != null && !v.isLongClickable) v = v.parent as? View
        v!!.performLongClick()
        settle()
    }

    /** Hands the result [child] finished with back to [parent], which started it for a result, as the system does. */
    fun returnResult(parent: Activity, child: Activity) {
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        settle()
    }

    /** Taps the visible view with this id in the activity's window. */
    fun clickId(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        settle()
    }

    /** The Activity [from] started last, built from the Intent it sent and brought up. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> follow(from: Activity): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
            ?: shadowOf(from.application).nextStartedActivity
            ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return start(type, intent)
    }
}
