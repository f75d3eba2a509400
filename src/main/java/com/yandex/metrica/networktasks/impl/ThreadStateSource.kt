/*
 * Exposes a running flag; when it is false, the runner skips the task.
 */
package com.yandex.metrica.networktasks.impl

interface ThreadStateSource {
    val isRunning: Boolean
}
