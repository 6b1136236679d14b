/*
 * Stands in for the application-scoped TimerDelegateJobScheduler wherever it is injected, passing
 * each public call to the one real instance held by the container. The constructor looks up the
 * bean by identifier and the context active for its scope. Each method then asks arc$delegate for
 * the current contextual instance and forwards its arguments and result unchanged. It runs the
 * inherited code only while the proxy's own fields are still unset.
 */
package org.kie.kogito.jobs.service.scheduler.impl;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.time.ZonedDateTime;
import java.util.Optional;
import java.util.concurrent.CompletionStage;

import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.kie.kogito.jobs.service.model.JobExecutionResponse;
import org.kie.kogito.jobs.service.model.job.JobDetails;
import org.kie.kogito.jobs.service.model.job.ManageableJobHandle;
import org.kie.kogito.timer.Trigger;
import org.reactivestreams.Publisher;

public class TimerDelegateJobScheduler_ClientProxy extends TimerDelegateJobScheduler implements ClientProxy {

    /**
     * Stays null until the constructor body runs. Every method tests it to tell whether it is
     * being called during the superclass constructor.
     */
    private final InjectableBean _bean;
    private final InjectableContext _context;

    /**
     * The implicit call to the superclass no-argument constructor runs before these assignments.
     * Any overridden method it calls therefore sees a null _bean and runs the inherited code.
     */
    public TimerDelegateJobScheduler_ClientProxy(String beanId) {
        ArcContainer container = Arc.container();
        _bean = container.bean(beanId);
        // The context is taken once, when the proxy is built, and reused for every call.
        _context = container.getActiveContext(_bean.getScope());
    }

    /**
     * Looks up the single application-scoped instance in the stored context, which creates it
     * through the bean the first time it is asked.
     */
    private TimerDelegateJobScheduler arc$delegate() {
        InjectableBean<TimerDelegateJobScheduler> bean = _bean;
        return ClientProxies.getApplicationScopedDelegate(_context, bean);
    }


    @Override
	public Object arc_contextualInstance() {
        return arc$delegate();
    }

    @Override
	public InjectableBean arc_bean() {
        return _bean;
    }

    /**
     * Delegates when the proxy is fully built, otherwise runs the inherited code on the proxy
     * itself; every forwarding method below follows the same rule.
     */
    public Publisher<ManageableJobHandle> doCancel(JobDetails details) {
        if (_bean != null) return arc$delegate().doCancel(details);
        return super.doCancel(details);
    }

    public CompletionStage<Boolean> jobSuccessProcessor(JobExecutionResponse response) {
        if (_bean != null) return arc$delegate().jobSuccessProcessor(response);
        return super.jobSuccessProcessor(response);
    }

    public CompletionStage<Boolean> jobErrorProcessor(JobExecutionResponse response) {
        if (_bean != null) return arc$delegate().jobErrorProcessor(response);
        return super.jobErrorProcessor(response);
    }

    /**
     * Forwarded too, so printing the proxy shows the real instance's text.
     */
    public String toString() {
        if (_bean != null) return arc$delegate().toString();
        return super.toString();
    }

    public PublisherBuilder<JobDetails> reschedule(String id, Trigger trigger) {
        if (_bean != null) return arc$delegate().reschedule(id, trigger);
        return super.reschedule(id, trigger);
    }

    public PublisherBuilder<JobDetails> handleJobExecutionSuccess(JobExecutionResponse response) {
        if (_bean != null) return arc$delegate().handleJobExecutionSuccess(response);
        return super.handleJobExecutionSuccess(response);
    }

    public java.util.Optional<ZonedDateTime> scheduled(String id) {
        if (_bean != null) return arc$delegate().scheduled(id);
        return super.scheduled(id);
    }

    public CompletionStage<JobDetails> cancel(String id) {
        if (_bean != null) return arc$delegate().cancel(id);
        return super.cancel(id);
    }

    public PublisherBuilder<JobDetails> handleJobExecutionError(JobExecutionResponse response) {
        if (_bean != null) return arc$delegate().handleJobExecutionError(response);
        return super.handleJobExecutionError(response);
    }

    /**
     * Changes the flag on the shared instance, so every injection point sees the new value.
     */
    public void setForceExecuteExpiredJobs(boolean forceExecuteExpiredJobs) {
        if (_bean != null) arc$delegate().setForceExecuteExpiredJobs(forceExecuteExpiredJobs);
        else super.setForceExecuteExpiredJobs(forceExecuteExpiredJobs);
    }

    /**
     * Overload of cancel(String) taking a stage; it is forwarded separately, since each signature
     * needs its own override.
     */
    public CompletionStage<JobDetails> cancel(CompletionStage<JobDetails> stage) {
        if (_bean != null) return arc$delegate().cancel(stage);
        return super.cancel(stage);
    }

    public PublisherBuilder<ManageableJobHandle> doSchedule(JobDetails details, Optional<Trigger> trigger) {
        if (_bean != null) return arc$delegate().doSchedule(details, trigger);
        return super.doSchedule(details, trigger);
    }

    /**
     * Overload of the JobExecutionResponse version, forwarded with the same null check.
     */
    public PublisherBuilder<JobDetails> handleJobExecutionSuccess(JobDetails details) {
        if (_bean != null) return arc$delegate().handleJobExecutionSuccess(details);
        return super.handleJobExecutionSuccess(details);
    }

    public Publisher<JobDetails> schedule(JobDetails details) {
        if (_bean != null) return arc$delegate().schedule(details);
        return super.schedule(details);
    }
}
