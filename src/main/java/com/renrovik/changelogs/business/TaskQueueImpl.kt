/*
 * Runs tasks one at a time, in the order they were added, from a LinkedList. add appends a task,
 * then calls executeNextTask, which starts the head only when no task reports itself in flight.
 * The head stays in the list while it runs and is popped from its completion callback, which then
 * starts the next task.
 */
package com.renrovik.changelogs.business

import com.renrovik.changelogs.business.tasks.Task
import com.renrovik.changelogs.business.tasks.TaskListener
import com.renrovik.changelogs.utils.BuildConfig
import java.util.LinkedList
import javax.inject.Inject
import timber.log.Timber

class TaskQueueImpl @Inject constructor(val buildConfig: BuildConfig) : TaskQueue {
    var tasks: LinkedList<Task>

    init {
        tasks = LinkedList<Task>()
    }

    override fun isAnyTaskInFlight(): Boolean {
        return getTaskInFlight() != null
    }

    override fun getTaskInFlight(): Task? {
        // Scans the whole list; the first task that reports itself in flight is the one returned.
        val inFlight = tasks.filter { it.isInFlight() }
        return if (inFlight.isEmpty()) null else inFlight[0]
    }

    override fun add(newTask: Task): Task? {
        return add(newTask, true)
    }

    override fun add(newTask: Task, checkDuplicate: Boolean): Task? {
        if (checkDuplicate) {
            // Duplicates are judged only by runtime class. A running task still counts, because it
            // stays in the list until it completes, and add(newTask) always applies this check.
            val sameClass = tasks.filter { it.javaClass == newTask.javaClass }
            if (!sameClass.isEmpty()) return null
        }

        tasks.addLast(newTask)

        Timber.d("New task added: " + newTask.toString())
        executeNextTask()
        return newTask
    }

    override fun clear() {
        tasks.clear()
    }

    internal fun executeNextTask() {
        if (!tasks.isEmpty() && !isAnyTaskInFlight()) {
            val task = tasks.peek()
            task.execute(object : TaskListener {
                override fun onComplete() {
                    // Pops only this task: after a clear() the head may be a newer task.
                    if (tasks.peek() === task) {
                        tasks.pop()
                        executeNextTask()
                    }
                }
            })
        }
    }
}
