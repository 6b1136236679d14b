/*
 * Registers the PostgreSQL job repository as an application-scoped bean in the Quarkus Arc
 * container. The constructor stores five dependency suppliers and builds the set of types the bean
 * can be injected as. When the container needs a real instance, create resolves each dependency
 * through a child of the given creational context and passes them to the repository constructor.
 * Callers of get receive one shared client proxy instead of the instance. Equality and identity
 * rest only on a fixed identifier string.
 */
package org.kie.kogito.jobs.service.repository.postgresql;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;
import io.vertx.core.Vertx;
import io.vertx.mutiny.pgclient.PgPool;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

import org.kie.kogito.jobs.service.repository.marshaller.RecipientMarshaller;
import org.kie.kogito.jobs.service.repository.marshaller.TriggerMarshaller;
import org.kie.kogito.jobs.service.stream.JobStreams;

public class PostgreSqlJobRepository_Bean implements InjectableBean, Supplier {

  private final Set types;
  /**
   * Created on first use by proxy(); volatile so that a proxy set by one thread is seen fully
   * built by the others.
   */
  private volatile PostgreSqlJobRepository_ClientProxy proxy;
  private final Supplier vertxSupplier;
  private final Supplier jobStreamsSupplier;
  private final Supplier pgPoolSupplier;
  private final Supplier triggerMarshallerSupplier;
  private final Supplier recipientMarshallerSupplier;

  private PostgreSqlJobRepository_ClientProxy proxy() {
    // Reads the field once, so the null check and the return use the same value.
    PostgreSqlJobRepository_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      // The proxy is built with the same identifier that getIdentifier returns, which links it
      // back to this bean.
      proxy = new PostgreSqlJobRepository_ClientProxy("8ca023aa34172e8c61362792ba833b71ef151972");
      this.proxy = proxy;
    }
    return proxy;
  }

  /**
   * The suppliers are only stored here; their providers are not fetched until create runs.
   */
  public PostgreSqlJobRepository_Bean(Supplier vertxSupplier, Supplier jobStreamsSupplier, Supplier pgPoolSupplier, Supplier triggerMarshallerSupplier, Supplier recipientMarshallerSupplier) {
    try {
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      this.vertxSupplier = vertxSupplier;
      this.jobStreamsSupplier = jobStreamsSupplier;
      this.pgPoolSupplier = pgPoolSupplier;
      this.triggerMarshallerSupplier = triggerMarshallerSupplier;
      this.recipientMarshallerSupplier = recipientMarshallerSupplier;
      // Passing false to Class.forName loads each class without running its static initializers.
      // Listing the base class and the ReactiveJobRepository interface lets injection points of
      // those types resolve to this bean.
      this.types = Sets.of(
        Class.forName("org.kie.kogito.jobs.service.repository.postgresql.PostgreSqlJobRepository", false, classLoader), Class.forName("java.lang.Object", false, classLoader), Class.forName("org.kie.kogito.jobs.service.repository.impl.BaseReactiveJobRepository", false, classLoader), Class.forName("org.kie.kogito.jobs.service.repository.ReactiveJobRepository", false, classLoader)
      );
    }
    catch (Throwable $ex) {
      // Checked exceptions such as ClassNotFoundException pass through unchanged, even though the
      // constructor declares none.
      throw rethrow($ex);
    }
  }

  public String getIdentifier() {
    return "8ca023aa34172e8c61362792ba833b71ef151972";
  }

  /**
   * As a Supplier the bean yields itself.
   */
  public Object get() {
    return this;
  }

  /**
   * Resolves the dependencies in constructor order: Vertx, JobStreams, PgPool, TriggerMarshaller,
   * RecipientMarshaller. Each gets a child context of the caller's context, so dependent instances
   * are tied to it.
   */
  public PostgreSqlJobRepository create(CreationalContext creationalContext) {
    Object vertxProvider = vertxSupplier.get();
    CreationalContextImpl vertxContext = CreationalContextImpl.child((InjectableReferenceProvider) vertxProvider, creationalContext);
    Object vertx = ((InjectableReferenceProvider) vertxProvider).get(vertxContext);
    Object jobStreamsProvider = jobStreamsSupplier.get();
    CreationalContextImpl jobStreamsContext = CreationalContextImpl.child((InjectableReferenceProvider) jobStreamsProvider, creationalContext);
    Object jobStreams = ((InjectableReferenceProvider) jobStreamsProvider).get(jobStreamsContext);
    Object pgPoolProvider = pgPoolSupplier.get();
    CreationalContextImpl pgPoolContext = CreationalContextImpl.child((InjectableReferenceProvider) pgPoolProvider, creationalContext);
    Object pgPool = ((InjectableReferenceProvider) pgPoolProvider).get(pgPoolContext);
    Object triggerMarshallerProvider = triggerMarshallerSupplier.get();
    CreationalContextImpl triggerMarshallerContext = CreationalContextImpl.child((InjectableReferenceProvider) triggerMarshallerProvider, creationalContext);
    Object triggerMarshaller = ((InjectableReferenceProvider) triggerMarshallerProvider).get(triggerMarshallerContext);
    Object recipientMarshallerProvider = recipientMarshallerSupplier.get();
    CreationalContextImpl recipientMarshallerContext = CreationalContextImpl.child((InjectableReferenceProvider) recipientMarshallerProvider, creationalContext);
    Object recipientMarshaller = ((InjectableReferenceProvider) recipientMarshallerProvider).get(recipientMarshallerContext);
    // The casts follow the constructor's parameter order. A provider that returns another type
    // fails here with a ClassCastException.
    return new PostgreSqlJobRepository((Vertx) vertx, (JobStreams) jobStreams, (PgPool) pgPool, (TriggerMarshaller) triggerMarshaller, (RecipientMarshaller) recipientMarshaller);
  }

  /**
   * The context argument is ignored; every call returns the same lazily made proxy.
   */
  public PostgreSqlJobRepository get(CreationalContext creationalContext) {
    return proxy();
  }

  public Set getTypes() {
    return types;
  }

  public Class getScope() {
    return ApplicationScoped.class;
  }

  public Class getBeanClass() {
    return PostgreSqlJobRepository.class;
  }

  public boolean isSuppressed() {
    return false;
  }

  /**
   * Any InjectableBean that reports the same identifier counts as equal, even if it is a different
   * object.
   */
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj != null) {
      if (obj instanceof InjectableBean) {
        InjectableBean other = (InjectableBean) obj;
        return "8ca023aa34172e8c61362792ba833b71ef151972".equals(other.getIdentifier());
      }
      return false;
    }
    return false;
  }

  /**
   * A fixed value, so every equal bean has the same hash.
   */
  public int hashCode() {
    return -765936697;
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
