/*
 * Stands in for JobSchedulerManager wherever it is injected and forwards each call to the single
 * application-scoped instance. The constructor finds the bean by identifier and the active context
 * for its scope once. Every overridden method then resolves the instance again through delegate().
 */
package org.kie.kogito.jobs.service.scheduler;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

// Client proxy that forwards calls to the application-scoped bean instance
public class JobSchedulerManager_ClientProxy extends JobSchedulerManager implements ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    public JobSchedulerManager_ClientProxy(String beanId) {
        ArcContainer container = Arc.container();
        this.bean = container.bean(beanId);
        this.context = container.getActiveContext(bean.getScope());
    }

    /**
     * Resolving on each call instead of caching keeps the proxy following whatever instance the
     * context holds.
     */
    private JobSchedulerManager delegate() {
        return (JobSchedulerManager) ClientProxies.getApplicationScopedDelegate(context,bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return delegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public  String toString() {
        return bean != null ? delegate().toString() : super.toString();
    }

    @Override
    public  void onStartup(io.quarkus.runtime.StartupEvent startupEvent) {
        // The bean is null only if the container lookup returned null. In that case the inherited
        // body runs on the proxy itself.
        if (bean != null) {
            delegate().onStartup(startupEvent);
        } else {
            super.onStartup(startupEvent);
        }
    }

    @Override
    public  void loadJobDetails() {
        if (bean != null) {
            delegate().loadJobDetails();
        } else {
            super.loadJobDetails();
        }
    }

}
