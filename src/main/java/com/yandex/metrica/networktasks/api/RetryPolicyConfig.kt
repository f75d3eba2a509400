/*
 * Holds the two retry settings handed to the backoff policy's check.
 */
package com.yandex.metrica.networktasks.api

class RetryPolicyConfig(val maxIntervalSeconds: Int, val exponentialMultiplier: Int)
