// Stand-in for the ad SDK's missing Scheduler: a task that start() runs on the ExecutorRegistry
// executor of its priority.
package com.bribetra.sdk.task;

import com.bribetra.sdk.executor.ExecutorRegistry;

public abstract class Scheduler implements Runnable {

    public enum Priority {
        HIGH,
        DEFAULT,
        LOW
    }

    /** Told about the task's scheduling; it asks for nothing. */
    public interface SchedulerListener {
    }

    public Priority priority = Priority.DEFAULT;
    protected SchedulerListener schedulerListener = null;

    public void setSchedulerListener(SchedulerListener schedulerListener) {
        this.schedulerListener = schedulerListener;
    }

    public void start() {
        ExecutorRegistry.getInstance().getExecutor(this.priority).execute(this);
    }

}
