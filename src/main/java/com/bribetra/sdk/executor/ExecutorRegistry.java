/*
 * Hands out one ExecutorService per Scheduler priority. Each pool is created on first request and
 * stored in a map, so later calls with the same priority share the same pool.
 */
package com.bribetra.sdk.executor;

import com.bribetra.sdk.task.Scheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorRegistry {

    private static ExecutorRegistry instance = null;

    public static ExecutorRegistry getInstance() {
        if (ExecutorRegistry.instance == null) {
            synchronized (ExecutorRegistry.class) {
                ExecutorRegistry.instance = new ExecutorRegistry();
            }
        }
        return ExecutorRegistry.instance;
    }

    private Map<Scheduler.Priority, ExecutorService> executors = new HashMap<Scheduler.Priority, ExecutorService>();

    /**
     * Lookup and creation happen under the map's lock, so two threads asking for the same priority
     * at once get one pool. HIGH gets an unbounded cached pool and DEFAULT gets three fixed
     * threads. LOW gets a single thread, so LOW tasks run one after another.
     */
    public final ExecutorService getExecutor(Scheduler.Priority priority) {
        synchronized (this.executors) {
            ExecutorService result = this.executors.get(priority);

            if (result == null) {
                switch (priority) {
                    case HIGH:
                        result = Executors.newCachedThreadPool();
                        break;
                    case DEFAULT:
                        result = Executors.newFixedThreadPool(3);
                        break;
                    case LOW:
                        result = Executors.newSingleThreadExecutor();
                        break;
                    default:
                        result = null;
                }

                this.executors.put(priority, result);
            }

            return result;
        }
    }

}
