/*
 * Orders priority tasks by descending priority, so higher priority sorts first.
 */
package app.compose.lazy

import androidx.compose.foundation.lazy.layout.PriorityTask

class PriorityTaskComparator : Comparator<PriorityTask> {
	override fun compare(task: PriorityTask, other: PriorityTask): Int {
		return other.priority.compareTo(task.priority)
	}
}
