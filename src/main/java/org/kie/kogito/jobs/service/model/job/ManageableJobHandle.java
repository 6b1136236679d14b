/*
 * Pairs the Vert.x timer id of a scheduled job with the time that timer fires. The id is mutable
 * because VertxTimerServiceScheduler creates the handle with -1 and writes the real timer id only
 * after Vert.x returns it. The fire time is set once and never changes.
 */
package org.kie.kogito.jobs.service.model.job;

import java.time.ZonedDateTime;

import org.kie.kogito.timer.JobHandle;

/**
 * The handle of a Vert.x timer: its timer id, and when it fires.
 */
public class ManageableJobHandle implements JobHandle {

    private long id;
    private final ZonedDateTime scheduledTime;

    public ManageableJobHandle(long id, ZonedDateTime scheduledTime) {
        this.id = id;
        this.scheduledTime = scheduledTime;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ZonedDateTime getScheduledTime() {
        return scheduledTime;
    }

    @Override
    public String toString() {
        return "ManageableJobHandle{id=" + id + ", scheduledTime=" + scheduledTime + "}";
    }
}
