/*
 * Stands in for the PostgreSqlJobRepository bean of the ArC container. It subclasses the
 * repository so it can be injected wherever that type is expected, and each repository method
 * fetches the bean's current instance and forwards the call to it. The bean and the context for
 * its scope are resolved once in the constructor, while delegate() asks that context for the
 * instance again on every call.
 */
package org.kie.kogito.jobs.service.repository.postgresql;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.vertx.mutiny.sqlclient.Row;

import java.time.ZonedDateTime;
import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.job.JobDetails;

public class PostgreSqlJobRepository_ClientProxy extends org.kie.kogito.jobs.service.repository.postgresql.PostgreSqlJobRepository implements ClientProxy {

  /**
   * Bean definition found by the identifier given to the constructor; besides naming the target, a
   * non-null value shows that the constructor has finished assigning fields.
   */
  private final InjectableBean bean;

  /**
   * Context that was active for the bean's scope at construction time; delegate() reuses it
   * instead of looking it up again on each call.
   */
  private final InjectableContext context;

  /**
   * Order matters: the scope, and with it the context, can only be read after the bean has been
   * found.
   */
  public PostgreSqlJobRepository_ClientProxy(String identifier) {
    ArcContainer container = Arc.container();
    this.bean = container.bean(identifier);
    this.context = container.getActiveContext(bean.getScope());
  }

  /**
   * Returns the instance that the stored context holds for the bean; no instance is cached in the
   * proxy, so every forwarded call reaches whatever the context supplies at that moment.
   */
  private PostgreSqlJobRepository delegate() {
    InjectableBean bean = this.bean;
    return (PostgreSqlJobRepository) ClientProxies.getApplicationScopedDelegate(context, bean);
  }

  /**
   * Gives the container the target instance through the ClientProxy contract.
   */
  public Object arc_contextualInstance() {
    return delegate();
  }

  public InjectableBean arc_bean() {
    return bean;
  }

  /**
   * Every business method follows this pattern: bean is final and set in the constructor, so it is
   * null only if the method runs before that assignment, as when the superclass constructor calls
   * it, and then the repository code inherited by the proxy itself runs instead of the target's.
   */
  public CompletionStage<JobDetails> get(String id) {
    if (bean != null) {
      return this.delegate().get(id);
    }
    return super.get(id);
  }

  /**
   * toString is forwarded too, so logging the proxy shows the target instance rather than the
   * proxy.
   */
  public String toString() {
    if (bean != null) {
      return this.delegate().toString();
    }
    return super.toString();
  }

  public CompletionStage<JobDetails> save(JobDetails job) {
    if (bean != null) {
      return this.delegate().save(job);
    }
    return super.save(job);
  }

  public CompletionStage<JobDetails> merge(String id, JobDetails job) {
    if (bean != null) {
      return this.delegate().merge(id, job);
    }
    return super.merge(id, job);
  }

  public CompletionStage<JobDetails> doSave(JobDetails job) {
    if (bean != null) {
      return this.delegate().doSave(job);
    }
    return super.doSave(job);
  }

  public CompletionStage<JobDetails> delete(JobDetails job) {
    if (bean != null) {
      return this.delegate().delete(job);
    }
    return super.delete(job);
  }

  public CompletionStage<JobDetails> delete(String id) {
    if (bean != null) {
      return this.delegate().delete(id);
    }
    return super.delete(id);
  }

  public <T> CompletionStage<T> runAsync(Supplier<T> function) {
    if (bean != null) {
      return this.delegate().runAsync(function);
    }
    return super.runAsync(function);
  }

  public PublisherBuilder<JobDetails> findByStatus(JobStatus[] status) {
    if (bean != null) {
      return this.delegate().findByStatus(status);
    }
    return super.findByStatus(status);
  }

  public JobDetails from(Row row) {
    if (bean != null) {
      return this.delegate().from(row);
    }
    return super.from(row);
  }

  public CompletionStage<Boolean> exists(String jobId) {
    if (bean != null) {
      return this.delegate().exists(jobId);
    }
    return super.exists(jobId);
  }

  public PublisherBuilder<JobDetails> findByStatusBetweenDatesOrderByPriority(ZonedDateTime from, ZonedDateTime to, JobStatus[] status) {
    if (bean != null) {
      return this.delegate().findByStatusBetweenDatesOrderByPriority(from, to, status);
    }
    return super.findByStatusBetweenDatesOrderByPriority(from, to, status);
  }

  /**
   * Like the other finders, it returns the target's PublisherBuilder as is; nothing is buffered or
   * mapped in the proxy.
   */
  public PublisherBuilder<JobDetails> findAll() {
    if (bean != null) {
      return this.delegate().findAll();
    }
    return super.findAll();
  }
}
