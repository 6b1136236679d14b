/*
 * Produces a series of fire times spaced by a fixed period, and counts each one taken against an
 * optional limit. hasNextFireTime only peeks at the pending time. nextFireTime returns that time,
 * increments the count and computes the following time. Once the limit is reached, both methods
 * return null.
 */
package org.kie.kogito.timer.impl;

import java.util.Date;

import org.kie.kogito.timer.Trigger;

/**
 * Fires first at a given time, then again after each period, until it has fired repeatLimit times in all
 * (a negative repeatLimit has no end).
 */
public class IntervalTrigger implements Trigger {

    private Date nextFireTime;
    private long period;
    private int repeatLimit;
    private int repeatCount;

    public IntervalTrigger() {
    }

    public IntervalTrigger(Date startTime, long period, int repeatLimit, int repeatCount) {
        this.period = period;
        this.repeatLimit = repeatLimit;
        this.repeatCount = repeatCount;
        // A trigger whose repeatCount already meets a non-negative repeatLimit starts exhausted:
        // with limit 3 and count 3, there is no fire time at all.
        this.nextFireTime = isLimitReached() ? null : startTime;
    }

    @Override
    public Date hasNextFireTime() {
        return nextFireTime;
    }

    @Override
    public Date nextFireTime() {
        Date fireTime = nextFireTime;
        if (fireTime != null) {
            repeatCount++;
            // Example with start 1000, period 500 and limit 2: the first call returns 1000 and
            // sets 1500. The second call returns 1500, the count reaches 2, and the next time
            // becomes null.
            nextFireTime = isLimitReached() ? null : new Date(fireTime.getTime() + period);
        }
        return fireTime;
    }

    private boolean isLimitReached() {
        return repeatLimit >= 0 && repeatCount >= repeatLimit;
    }

    public Date getNextFireTime() {
        return nextFireTime;
    }

    public void setNextFireTime(Date nextFireTime) {
        this.nextFireTime = nextFireTime;
    }

    public long getPeriod() {
        return period;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public int getRepeatLimit() {
        return repeatLimit;
    }

    public void setRepeatLimit(int repeatLimit) {
        this.repeatLimit = repeatLimit;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    @Override
    public String toString() {
        return "IntervalTrigger{nextFireTime=" + nextFireTime + ", period=" + period + ", repeatLimit=" + repeatLimit
                + ", repeatCount=" + repeatCount + "}";
    }
}
