/*
 * Holds a single fire time that nextFireTime hands out once and then clears, so any later call,
 * and hasNextFireTime, returns null.
 */
package org.kie.kogito.timer.impl;

import java.util.Date;

import org.kie.kogito.timer.Trigger;

/**
 * Fires once, at a given time.
 */
public class PointInTimeTrigger implements Trigger {

    private Date nextFireTime;

    public PointInTimeTrigger() {
    }

    public PointInTimeTrigger(long timestamp) {
        this.nextFireTime = new Date(timestamp);
    }

    @Override
    public Date hasNextFireTime() {
        return nextFireTime;
    }

    @Override
    public Date nextFireTime() {
        Date fireTime = nextFireTime;
        // Clearing before returning makes the trigger one-shot. The default constructor leaves it
        // with no fire time at all.
        nextFireTime = null;
        return fireTime;
    }

    public Date getNextFireTime() {
        return nextFireTime;
    }

    public void setNextFireTime(Date nextFireTime) {
        this.nextFireTime = nextFireTime;
    }

    @Override
    public String toString() {
        return "PointInTimeTrigger{nextFireTime=" + nextFireTime + "}";
    }
}
