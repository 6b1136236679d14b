package org.kie.kogito.timer;

/**
 * Identifies a scheduled timer.
 */
public interface JobHandle {

    long getId();
}
