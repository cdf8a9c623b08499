/*
 * Declares a queue of Task objects: adding, clearing, and asking which task, if any, is currently
 * in flight.
 */
package com.renrovik.changelogs.business

import com.renrovik.changelogs.business.tasks.Task

interface TaskQueue {
    fun clear()

    fun isAnyTaskInFlight(): Boolean

    fun getTaskInFlight(): Task?

    fun add(newTask: Task): Task?

    fun add(newTask: Task, checkDuplicate: Boolean): Task?
}
