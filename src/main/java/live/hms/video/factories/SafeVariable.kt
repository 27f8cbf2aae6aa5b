/*
 * Builds a value on a dedicated HandlerThread, which is created and started on first use, and lets
 * coroutines suspend until the value is ready. initialize posts the builder to that thread and
 * completes a deferred with its result, and get awaits that deferred.
 */
package live.hms.video.factories

import android.os.Handler
import android.os.HandlerThread
import android.util.Log

import kotlinx.coroutines.CompletableDeferred

class SafeVariable<T> {
    private var deferred = CompletableDeferred<T>()

    private val safeHandlerThread by lazy {
        HandlerThread("safe-variable-thread").apply {
            start()
        }
    }
    private val safeHandler by lazy {
        Handler(safeHandlerThread.looper)
    }

    fun initialize(block: () -> T) {
        safeHandler.post {
            val beforeExecutionTime = System.currentTimeMillis()
            val constructedObject = block()
            deferred.complete(constructedObject)
            val afterExecutionTime = System.currentTimeMillis()
            Log.d(
                "Profiling", " Time taken (:SafeVariable>webrtc>initialize): ${
                    (afterExecutionTime - beforeExecutionTime)
                }ms " + "thread name " + Thread.currentThread().name
            )
        }
    }

    suspend fun get(): T {
        return deferred.await()
    }

    /**
     * This swaps in a fresh deferred, so later get calls wait for the next initialize, while
     * callers already suspended keep awaiting the old deferred.
     */
    fun reset() {
        deferred = CompletableDeferred()
    }
}
