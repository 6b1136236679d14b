/*
 * Implements the kie timer service on Vert.x timers. scheduleJob builds a handle with a
 * placeholder id and wraps job, context, trigger and handle in a TimerJobInstance.
 * internalSchedule then registers that instance with the factory manager and sets a Vert.x timer,
 * whose id goes into the handle. The manager's instance list is the shared state: a firing timer
 * drops its instance before running the job, and removeJob drops instances by timer id and cancels
 * the Vert.x timer.
 */
package org.kie.kogito.jobs.service.scheduler.impl;

import java.util.Collection;
import java.util.Date;
import java.util.stream.Collectors;

import javax.enterprise.context.ApplicationScoped;

import org.kie.kogito.jobs.service.model.job.ManageableJobHandle;
import org.kie.kogito.jobs.service.utils.DateUtil;
import org.kie.kogito.timer.InternalSchedulerService;
import org.kie.kogito.timer.Job;
import org.kie.kogito.timer.JobContext;
import org.kie.kogito.timer.TimerService;
import org.kie.kogito.timer.Trigger;
import org.kie.kogito.timer.impl.TimerJobFactoryManager;
import org.kie.kogito.timer.impl.TimerJobInstance;

import io.quarkus.arc.Arc;
import io.vertx.mutiny.core.Vertx;

/**
 * Timers on the application's Vert.x: each fires once, at its trigger's next fire time.
 */
@ApplicationScoped
public class VertxTimerServiceScheduler implements TimerService<ManageableJobHandle>, InternalSchedulerService {

    private TimerJobFactoryManager jobFactoryManager = new TimerJobFactoryManager();

    private Vertx vertx;

    /**
     * Looked up from the Arc container on first use and then cached; synchronized so that
     * concurrent first calls store a single instance.
     */
    public synchronized Vertx getVertx() {
        if (vertx == null) {
            vertx = Arc.container().instance(Vertx.class).get();
        }
        return vertx;
    }

    @Override
    public ManageableJobHandle scheduleJob(Job job, JobContext ctx, Trigger trigger) {
        Date fireTime = trigger.hasNextFireTime();
        // A trigger with no next fire time is not scheduled, and the caller gets null.
        if (fireTime == null) {
            return null;
        }
        ManageableJobHandle handle = new ManageableJobHandle(-1, DateUtil.fromDate(fireTime));
        ctx.setJobHandle(handle);
        internalSchedule(jobFactoryManager.createTimerJobInstance(job, ctx, trigger, handle));
        return handle;
    }

    @Override
    public void internalSchedule(TimerJobInstance instance) {
        // Vert.x accepts only delays of at least 1 ms, so a fire time already past runs almost at
        // once. For example, a fire time of 10:00:00.000 seen at 10:00:00.250 gives -250, which is
        // raised to 1.
        long delay = Math.max(1, instance.getTrigger().hasNextFireTime().getTime() - getCurrentTime());
        jobFactoryManager.addTimerJobInstance(instance);
        long timerId = getVertx().setTimer(delay, id -> {
            // Dropped before the job runs, so the manager lists only timers that have not yet
            // fired.
            jobFactoryManager.removeTimerJobInstance(instance);
            instance.getJob().execute(instance.getJobContext());
        });
        ((ManageableJobHandle) instance.getJobHandle()).setId(timerId);
    }

    @Override
    public boolean removeJob(ManageableJobHandle jobHandle) {
        // Both steps always run. The answer is Vert.x's cancel result, which is false when the
        // timer already fired or is unknown.
        getTimerJobInstances(jobHandle.getId()).forEach(jobFactoryManager::removeTimerJobInstance);
        return getVertx().cancelTimer(jobHandle.getId());
    }

    @Override
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    @Override
    public long getTimeToNextJob() {
        // Milliseconds until the nearest pending timer: 0 for one already due, and -1 when none is
        // pending.
        return jobFactoryManager.getTimerJobInstances().stream()
                .mapToLong(instance -> Math.max(0, instance.getTrigger().hasNextFireTime().getTime() - getCurrentTime()))
                .min()
                .orElse(-1);
    }

    @Override
    public Collection<TimerJobInstance> getTimerJobInstances(long id) {
        return jobFactoryManager.getTimerJobInstances().stream()
                .filter(instance -> instance.getJobHandle().getId() == id)
                .collect(Collectors.toList());
    }

    @Override
    public TimerJobFactoryManager getTimerJobFactoryManager() {
        return jobFactoryManager;
    }

    @Override
    public void setTimerJobFactoryManager(TimerJobFactoryManager timerJobFactoryManager) {
        this.jobFactoryManager = timerJobFactoryManager;
    }

    @Override
    public void reset() {
        jobFactoryManager.getTimerJobInstances().forEach(instance -> removeJob((ManageableJobHandle) instance.getJobHandle()));
    }

    @Override
    public void shutdown() {
        reset();
    }
}
