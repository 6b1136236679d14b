package org.kie.kogito.timer;

import java.util.Date;

/**
 * When a job fires.
 */
public interface Trigger {

    /**
     * @return the time of the next firing, without moving past it; {@code null} when no firing is left
     */
    Date hasNextFireTime();

    /**
     * Moves past the next firing.
     *
     * @return the time of the firing moved past; {@code null} when no firing is left
     */
    Date nextFireTime();
}
