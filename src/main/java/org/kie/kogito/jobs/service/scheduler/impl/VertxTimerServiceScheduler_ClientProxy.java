/*
 * Stands in for the application-scoped VertxTimerServiceScheduler bean by forwarding each
 * overridden call to the instance that the container's context holds for that bean, so every
 * holder of this object reaches that one shared instance. The constructor resolves the bean and
 * its active context once. After that, arcDelegate fetches the instance on each call. A forwarding
 * method runs the inherited code on this object only when bean is null. That can happen only
 * before the constructor body assigns it, for example if the superclass constructor calls one of
 * these methods.
 */
package org.kie.kogito.jobs.service.scheduler.impl;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.vertx.mutiny.core.Vertx;

import java.util.Collection;

import org.kie.kogito.jobs.service.model.job.ManageableJobHandle;
import org.kie.kogito.timer.Job;
import org.kie.kogito.timer.JobContext;
import org.kie.kogito.timer.Trigger;
import org.kie.kogito.timer.impl.TimerJobFactoryManager;
import org.kie.kogito.timer.impl.TimerJobInstance;

public class VertxTimerServiceScheduler_ClientProxy extends org.kie.kogito.jobs.service.scheduler.impl.VertxTimerServiceScheduler implements ClientProxy {

    /**
     * Descriptor looked up by id; every forwarding method tests it for null to choose between
     * delegating and running inherited code.
     */
    private final InjectableBean bean;
    /**
     * Context of the bean's scope that was active at construction; arcDelegate reuses it rather
     * than looking it up again.
     */
    private final InjectableContext context;

    /**
     * Needs a running Arc container, and the bean must be resolved before its scope is read, which
     * sets the order of the two assignments.
     */
    public VertxTimerServiceScheduler_ClientProxy(String beanId) {
        ArcContainer container = Arc.container();
        bean = container.bean(beanId);
        context = container.getActiveContext(bean.getScope());
    }

    /**
     * Asks ClientProxies for the instance on every call instead of caching it, so the proxy
     * follows whatever instance the context currently holds for the bean.
     */
    private VertxTimerServiceScheduler arcDelegate() {
        InjectableContext ctx = context;
        InjectableBean bean = this.bean;
        return (VertxTimerServiceScheduler) ClientProxies.getApplicationScopedDelegate(ctx, bean);
    }

    /**
     * Lets the container reach the real instance behind this proxy.
     */
    @Override
    public Object arc_contextualInstance() {
        return arcDelegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    /**
     * The same pattern repeats below: if bean is set, forward to the context's instance and return
     * its result; otherwise use the superclass method on this object.
     */
    @Override
    public Vertx getVertx() {
        if (bean != null) {
            return arcDelegate().getVertx();
        }
        return super.getVertx();
    }

    @Override
    public boolean removeJob(ManageableJobHandle jobHandle) {
        if (bean != null) {
            return arcDelegate().removeJob(jobHandle);
        }
        return super.removeJob(jobHandle);
    }

    @Override
    public TimerJobFactoryManager getTimerJobFactoryManager() {
        if (bean != null) {
            return arcDelegate().getTimerJobFactoryManager();
        }
        return super.getTimerJobFactoryManager();
    }

    @Override
    public String toString() {
        if (bean != null) {
            return arcDelegate().toString();
        }
        return super.toString();
    }

    @Override
    public long getCurrentTime() {
        if (bean != null) {
            return arcDelegate().getCurrentTime();
        }
        return super.getCurrentTime();
    }

    @Override
    public Collection<TimerJobInstance> getTimerJobInstances(long id) {
        if (bean != null) {
            return arcDelegate().getTimerJobInstances(id);
        }
        return super.getTimerJobInstances(id);
    }

    /**
     * Void methods use an else branch so the call runs exactly once, on either the delegate or
     * this object.
     */
    @Override
    public void setTimerJobFactoryManager(TimerJobFactoryManager manager) {
        if (bean != null) {
            arcDelegate().setTimerJobFactoryManager(manager);
        } else {
            super.setTimerJobFactoryManager(manager);
        }
    }

    @Override
    public void internalSchedule(TimerJobInstance instance) {
        if (bean != null) {
            arcDelegate().internalSchedule(instance);
        } else {
            super.internalSchedule(instance);
        }
    }

    @Override
    public long getTimeToNextJob() {
        if (bean != null) {
            return arcDelegate().getTimeToNextJob();
        }
        return super.getTimeToNextJob();
    }

    @Override
    public void reset() {
        if (bean != null) {
            arcDelegate().reset();
        } else {
            super.reset();
        }
    }

    /**
     * The returned handle comes from the delegate's scheduler, so later calls to removeJob must
     * also reach that same instance, and through this proxy they do.
     */
    @Override
    public ManageableJobHandle scheduleJob(Job job, JobContext jobContext, Trigger trigger) {
        if (bean != null) {
            return arcDelegate().scheduleJob(job, jobContext, trigger);
        }
        return super.scheduleJob(job, jobContext, trigger);
    }

    /**
     * Shutting down through the proxy stops the shared instance, which affects every other holder
     * of the proxy.
     */
    @Override
    public void shutdown() {
        if (bean != null) {
            arcDelegate().shutdown();
        } else {
            super.shutdown();
        }
    }
}
