/*
 * Registers the REST resource JobResource as an application-scoped bean with the Path stereotype.
 * Unlike constructor injection, create builds the object with its no-argument constructor and then
 * sets the jobRepository and scheduler fields one after the other. Each field is resolved through
 * a child of the caller's creational context. A failure while resolving a field is wrapped with a
 * message that names that field. Callers of get receive a shared client proxy.
 */
package org.kie.kogito.jobs.service.resource;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.ws.rs.Path;

import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;
import org.kie.kogito.jobs.service.scheduler.impl.TimerDelegateJobScheduler;

public class JobResource_Bean implements InjectableBean, Supplier {

  private final Set types;
  private volatile JobResource_ClientProxy proxy;
  private final Set stereotypes;
  private final Supplier jobRepositorySupplier;
  private final Supplier schedulerSupplier;

  private JobResource_ClientProxy proxy() {
    JobResource_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      // The proxy carries the bean identifier, the same string that getIdentifier and equals use.
      proxy = new JobResource_ClientProxy("53740a11738230fe7a97a051d18827f914ba11b2");
      this.proxy = proxy;
    }
    return proxy;
  }

  public JobResource_Bean(Supplier jobRepositorySupplier, Supplier schedulerSupplier) {
    try {
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      this.jobRepositorySupplier = jobRepositorySupplier;
      this.schedulerSupplier = schedulerSupplier;
      // Only Object and JobResource are listed, so the bean matches injection points of exactly
      // those types.
      this.types = Sets.of(Class.forName("java.lang.Object", false, classLoader), Class.forName("org.kie.kogito.jobs.service.resource.JobResource", false, classLoader));
      // Records the Path annotation as a stereotype, which getStereotypes reports.
      this.stereotypes = Sets.of(Path.class);
    }
    catch (Throwable $ex) {
      throw rethrow($ex);
    }
  }

  public String getIdentifier() {
    return "53740a11738230fe7a97a051d18827f914ba11b2";
  }

  public Object get() {
    return this;
  }

  /**
   * The repository field is set before the scheduler field. If the first fails, the second is
   * never set and no instance is returned.
   */
  public JobResource create(CreationalContext creationalContext) {
    try {
      JobResource instance = new JobResource();
      try {
        Object provider = jobRepositorySupplier.get();
        CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider) provider, creationalContext);
        // The cast to ReactiveJobRepository matches the field's declared type.
        instance.jobRepository = (ReactiveJobRepository) ((InjectableReferenceProvider) provider).get(childContext);
      }
      catch (RuntimeException re) {
        // Keeps the cause and adds the field's type and full name, so a failed injection shows
        // which dependency broke.
        throw new RuntimeException("Error injecting org.kie.kogito.jobs.service.repository.ReactiveJobRepository org.kie.kogito.jobs.service.resource.JobResource.jobRepository", re);
      }
      try {
        Object provider = schedulerSupplier.get();
        CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider) provider, creationalContext);
        // The field is typed as TimerDelegateJobScheduler, so a provider that yields any other
        // scheduler type fails this cast.
        instance.scheduler = (TimerDelegateJobScheduler) ((InjectableReferenceProvider) provider).get(childContext);
      }
      catch (RuntimeException re) {
        throw new RuntimeException("Error injecting org.kie.kogito.jobs.service.scheduler.impl.TimerDelegateJobScheduler org.kie.kogito.jobs.service.resource.JobResource.scheduler", re);
      }
      return instance;
    }
    catch (Throwable $ex) {
      // Rethrows everything unchanged, including the wrapped RuntimeExceptions and any checked
      // throwable.
      throw rethrow($ex);
    }
  }

  public JobResource get(CreationalContext creationalContext) {
    // Like the repository bean, it ignores the context and returns the single lazily made proxy.
    return proxy();
  }

  public Set getTypes() {
    return types;
  }

  public Class getScope() {
    return ApplicationScoped.class;
  }

  public Set getStereotypes() {
    return stereotypes;
  }

  public Class getBeanClass() {
    return JobResource.class;
  }

  public boolean isSuppressed() {
    return false;
  }

  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj != null) {
      if (obj instanceof InjectableBean) {
        InjectableBean other = (InjectableBean) obj;
        // Compares only identifiers, so any InjectableBean that reports the same string is equal.
        return "53740a11738230fe7a97a051d18827f914ba11b2".equals(other.getIdentifier());
      }
      return false;
    }
    return false;
  }

  public int hashCode() {
    // A constant hash stays consistent with equals, which depends only on the fixed identifier.
    return 854774696;
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
