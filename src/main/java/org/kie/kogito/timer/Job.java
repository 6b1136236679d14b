package org.kie.kogito.timer;

/**
 * The work a timer runs when it fires.
 */
@FunctionalInterface
public interface Job {

    void execute(JobContext ctx);
}
