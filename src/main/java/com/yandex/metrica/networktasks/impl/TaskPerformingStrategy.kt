/*
 * Runs one attempt of a network task and returns whether it succeeded.
 */
package com.yandex.metrica.networktasks.impl

import com.yandex.metrica.networktasks.api.NetworkTask

fun interface TaskPerformingStrategy {
    fun perform(networkTask: NetworkTask): Boolean
}
