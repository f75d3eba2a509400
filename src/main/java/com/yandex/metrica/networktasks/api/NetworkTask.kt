/*
 * Bundles a task's backoff, connectivity gate and retry settings with its creation, host-switching
 * and skip callbacks.
 */
package com.yandex.metrica.networktasks.api

interface NetworkTask {
    val exponentialBackoffPolicy: ExponentialBackoffPolicy
    val connectionExecutionPolicy: IExecutionPolicy
    val retryPolicyConfig: RetryPolicyConfig

    fun onCreateNetworkTask(): Boolean

    fun shouldTryNextHost(): Boolean

    fun onShouldNotExecute()
}
