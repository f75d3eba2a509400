/*
 * Backoff gate checked before network attempts and told each host's and the overall outcome.
 */
package com.yandex.metrica.networktasks.api

interface ExponentialBackoffPolicy {
    fun canBeExecuted(retryPolicyConfig: RetryPolicyConfig): Boolean

    fun onHostAttemptFinished(success: Boolean)

    fun onAllHostsAttemptsFinished(success: Boolean)
}
