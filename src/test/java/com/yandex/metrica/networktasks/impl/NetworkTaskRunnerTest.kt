/*
 * Checks NetworkTaskRunner's call order with one fake that serves as the task, the backoff policy
 * and the thread state. Every callback appends a label to a shared list, and the joined list is
 * compared with the expected host results, final outcome or skip. The constructor's booleans
 * supply each attempt's success in order.
 */
package com.yandex.metrica.networktasks.impl

import com.yandex.metrica.networktasks.api.ExponentialBackoffPolicy
import com.yandex.metrica.networktasks.api.IExecutionPolicy
import com.yandex.metrica.networktasks.api.NetworkTask
import com.yandex.metrica.networktasks.api.RetryPolicyConfig
import org.junit.Assert.assertEquals
import org.junit.Test

class NetworkTaskRunnerTest {

    private class Caller(vararg results: Boolean) : NetworkTask, ExponentialBackoffPolicy, ThreadStateSource {
        private val results = results.iterator()
        val calls = mutableListOf<String>()
        override var isRunning = true
        var connected = true
        /**
         * Counts permits: canBeExecuted returns true while the value before the decrement is
         * positive, so 9 allows nine calls and 0 refuses the first one.
         */
        var backoffAllows = 9
        var created = true
        var tryNextHost = true
        override val exponentialBackoffPolicy = this
        override val connectionExecutionPolicy = IExecutionPolicy { connected }
        override val retryPolicyConfig = RetryPolicyConfig(60, 2)
        override fun onCreateNetworkTask() = created
        override fun shouldTryNextHost() = tryNextHost
        override fun onShouldNotExecute() { calls += "skip" }
        override fun canBeExecuted(retryPolicyConfig: RetryPolicyConfig) = backoffAllows-- > 0
        override fun onHostAttemptFinished(success: Boolean) { calls += "host $success" }
        override fun onAllHostsAttemptsFinished(success: Boolean) { calls += "all $success" }

        fun run(): String {
            // The strategy lambda takes the next constructor boolean for each attempt, and values
            // left over are never read.
            NetworkTaskRunner(this, this) { results.next() }.run()
            return calls.joinToString()
        }
    }

    @Test
    fun triesHostsUntilOneSucceeds() {
        assertEquals("host false, host true, all true", Caller(false, true).run())
    }

    @Test
    fun skipsWhenNotAllowedToStart() {
        assertEquals("skip", Caller(true).apply { connected = false }.run())
        assertEquals("skip", Caller(true).apply { isRunning = false }.run())
        assertEquals("skip", Caller(true).apply { backoffAllows = 0 }.run())
    }

    @Test
    fun stopsWhenTheLoopMayNotGoOn() {
        assertEquals("host false, all false", Caller(false, true).apply { tryNextHost = false }.run())
        // With only two permits the runner stops after the first failed host, so the second result
        // is never used.
        assertEquals("host false, all false", Caller(false, true).apply { backoffAllows = 2 }.run())
        // A refused creation records nothing, not even a skip.
        assertEquals("", Caller(true).apply { created = false }.run())
    }
}
