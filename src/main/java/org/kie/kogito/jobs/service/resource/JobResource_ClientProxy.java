/*
 * Stands in for the JobResource bean: as a subclass it can be injected as a JobResource, and its
 * get, create, delete and patch calls, plus toString, are forwarded to the instance held by the
 * bean's scope context, fetched anew on every call.
 */
package org.kie.kogito.jobs.service.resource;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.concurrent.CompletionStage;

import org.kie.kogito.jobs.api.Job;
import org.kie.kogito.jobs.service.model.ScheduledJob;

public class JobResource_ClientProxy extends JobResource implements ClientProxy {

  private final InjectableBean bean;

  private final InjectableContext context;

  /**
   * Looks up the bean for the identifier and then the context active for that bean's scope; the
   * second step needs the first, since the scope comes from the bean.
   */
  public JobResource_ClientProxy(String identifier) {
    ArcContainer container = Arc.container();
    this.bean = container.bean(identifier);
    this.context = container.getActiveContext(bean.getScope());
  }

  /**
   * Fetches the target from the context stored at construction, so each call sees the instance
   * that the context supplies at that moment.
   */
  private JobResource delegate() {
    InjectableBean bean = this.bean;
    return (JobResource) ClientProxies.getApplicationScopedDelegate(context, bean);
  }

  public Object arc_contextualInstance() {
    return delegate();
  }

  public InjectableBean arc_bean() {
    return bean;
  }

  /**
   * As in the other methods, a null bean means the call came before the constructor had assigned
   * it, so the resource logic inherited by the proxy runs on the proxy itself.
   */
  public CompletionStage<ScheduledJob> get(String id) {
    if (bean != null) {
      return this.delegate().get(id);
    }
    return super.get(id);
  }

  public String toString() {
    if (bean != null) {
      return this.delegate().toString();
    }
    return super.toString();
  }

  public CompletionStage<ScheduledJob> create(Job job) {
    if (bean != null) {
      return this.delegate().create(job);
    }
    return super.create(job);
  }

  public CompletionStage<ScheduledJob> delete(String id) {
    if (bean != null) {
      return this.delegate().delete(id);
    }
    return super.delete(id);
  }

  public CompletionStage<ScheduledJob> patch(String id, Job job) {
    if (bean != null) {
      return this.delegate().patch(id, job);
    }
    return super.patch(id, job);
  }
}
