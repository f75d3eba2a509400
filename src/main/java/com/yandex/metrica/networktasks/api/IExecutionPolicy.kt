/*
 * Single-method gate deciding whether a network task may run now.
 */
package com.yandex.metrica.networktasks.api

fun interface IExecutionPolicy {
    fun canBeExecuted(): Boolean
}
