/*
 * Runs one network task, gated on the root thread state, the connection policy and the exponential
 * backoff policy. Once allowed, the task sets itself up, then attempts run through the strategy
 * host after host, with each outcome and the final one reported to the backoff policy. If the
 * initial gate fails, the task is told not to execute.
 */
package com.yandex.metrica.networktasks.impl

import com.yandex.metrica.networktasks.api.ExponentialBackoffPolicy
import com.yandex.metrica.networktasks.api.IExecutionPolicy
import com.yandex.metrica.networktasks.api.NetworkTask

class NetworkTaskRunner(
    private val networkTask: NetworkTask,
    private val rootThreadStateSource: ThreadStateSource,
    private val taskPerformingStrategy: TaskPerformingStrategy
) : Runnable {

    override fun run() {
        val exponentialBackoffPolicy: ExponentialBackoffPolicy = networkTask.exponentialBackoffPolicy
        val connectionExecutionPolicy: IExecutionPolicy = networkTask.connectionExecutionPolicy
        // Stays true only when the initial gate fails, so onShouldNotExecute is skipped even if
        // zero attempts run.
        var shouldNotExecute = true

        if (rootThreadStateSource.isRunning &&
            connectionExecutionPolicy.canBeExecuted() &&
            exponentialBackoffPolicy.canBeExecuted(networkTask.retryPolicyConfig)) {
            var needToCheckWorkState = networkTask.onCreateNetworkTask()
            // Null means no attempt ran, for example when onCreateNetworkTask returned false, so
            // onAllHostsAttemptsFinished is skipped.
            var collectiveResult: Boolean? = null
            // Try hosts one by one until one succeeds or the task refuses to try the next host
            while (rootThreadStateSource.isRunning &&
                needToCheckWorkState &&
                exponentialBackoffPolicy.canBeExecuted(networkTask.retryPolicyConfig)
            ) {
                val currentResult = taskPerformingStrategy.perform(networkTask)
                // Holds the last attempt's result, not an aggregate of all attempts.
                collectiveResult = currentResult
                // A success ends the loop, and a failure continues only if the task agrees to move
                // on.
                needToCheckWorkState = !currentResult && networkTask.shouldTryNextHost()
                exponentialBackoffPolicy.onHostAttemptFinished(currentResult)
            }
            collectiveResult?.let { exponentialBackoffPolicy.onAllHostsAttemptsFinished(it) }
            shouldNotExecute = false
        }
        if (shouldNotExecute) {
            networkTask.onShouldNotExecute()
        }
    }
}
