/*
 * Stands in for a JobStreams bean held by the Quarkus Arc container. Each overridden publish and
 * broadcast method looks up the current application-scoped instance and forwards the call to it,
 * returning that instance's result. The bean and its active context are resolved once in the
 * constructor and shared by every call. When the bean field is null, calls run the inherited
 * JobStreams code on this object instead.
 */
package org.kie.kogito.jobs.service.stream;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import org.kie.kogito.jobs.service.model.JobExecutionResponse;
import org.kie.kogito.jobs.service.model.job.JobDetails;

public class JobStreams_ClientProxy extends org.kie.kogito.jobs.service.stream.JobStreams implements ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    /**
     * Requires the Arc container to be running when the proxy is built, since both the bean and
     * the context active for its scope are fetched from it here.
     */
    public JobStreams_ClientProxy(String beanId) {
        ArcContainer container = Arc.container();
        bean = container.bean(beanId);
        context = container.getActiveContext(bean.getScope());
    }

    /**
     * Asks the application-scoped context for the instance on every call rather than caching it,
     * so each forwarded call reaches whatever instance the context holds at that moment.
     */
    private JobStreams arcDelegate() {
        InjectableContext ctx = context;
        InjectableBean bean = this.bean;
        return (JobStreams) ClientProxies.getApplicationScopedDelegate(ctx, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return arcDelegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public JobExecutionResponse publishJobSuccess(JobExecutionResponse response) {
        // With no bean there is no context instance to reach, so the superclass method runs on
        // this proxy itself.
        if (bean != null) {
            return arcDelegate().publishJobSuccess(response);
        }
        return super.publishJobSuccess(response);
    }

    @Override
    public String toString() {
        // toString is forwarded as well, so the proxy prints as the underlying instance does.
        if (bean != null) {
            return arcDelegate().toString();
        }
        return super.toString();
    }

    @Override
    public JobDetails publishJobStatusChange(JobDetails details) {
        if (bean != null) {
            return arcDelegate().publishJobStatusChange(details);
        }
        return super.publishJobStatusChange(details);
    }

    @Override
    public JobExecutionResponse publishJobError(JobExecutionResponse response) {
        if (bean != null) {
            return arcDelegate().publishJobError(response);
        }
        return super.publishJobError(response);
    }

    @Override
    public JobDetails jobStatusChangeBroadcast(JobDetails details) {
        if (bean != null) {
            return arcDelegate().jobStatusChangeBroadcast(details);
        }
        return super.jobStatusChangeBroadcast(details);
    }

    @Override
    public JobExecutionResponse jobErrorBroadcast(JobExecutionResponse response) {
        if (bean != null) {
            return arcDelegate().jobErrorBroadcast(response);
        }
        return super.jobErrorBroadcast(response);
    }

    @Override
    public JobExecutionResponse jobSuccessBroadcast(JobExecutionResponse response) {
        if (bean != null) {
            return arcDelegate().jobSuccessBroadcast(response);
        }
        return super.jobSuccessBroadcast(response);
    }
}
