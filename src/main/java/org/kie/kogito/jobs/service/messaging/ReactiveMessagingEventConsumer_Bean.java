/*
 * Describes to the Quarkus ArC container an application-scoped ReactiveMessagingEventConsumer
 * bean. create builds an intercepted subclass, then fills its jobRepository field and then its
 * scheduler field, each from a provider fetched through a stored supplier and under a child
 * creational context. get(creationalContext) hands out a single client proxy instead of an
 * instance; the proxy is built lazily and keyed by the bean identifier. Beans compare equal by
 * identifier alone.
 */
package org.kie.kogito.jobs.service.messaging;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;
import org.kie.kogito.jobs.service.scheduler.impl.TimerDelegateJobScheduler;

/*
* ArC generated InjectableBean for org.kie.kogito.jobs.service.messaging.ReactiveMessagingEventConsumer
*/
public class ReactiveMessagingEventConsumer_Bean implements InjectableBean<ReactiveMessagingEventConsumer>, Supplier<Object> {

  /**
   * Object and ReactiveMessagingEventConsumer, set once in the constructor.
   */
  private final Set<Type> types;

  private volatile ReactiveMessagingEventConsumer_ClientProxy proxy;

  /**
   * Suppliers are kept rather than resolved providers, so each provider is fetched only when
   * create runs.
   */
  private final Supplier<InjectableReferenceProvider<Object>> schedulerProviderSupplier;

  private final Supplier<InjectableReferenceProvider<Object>> jobRepositoryProviderSupplier;

  private final Supplier<InjectableInterceptor<ReactiveMessagingEventConsumer>> interceptorSupplier;

  /**
   * Lazy creation without a lock: two racing threads may each build a proxy, and the later write
   * wins; the local copy avoids reading the volatile field twice.
   */
  private ReactiveMessagingEventConsumer_ClientProxy proxy() {
    ReactiveMessagingEventConsumer_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      proxy = new ReactiveMessagingEventConsumer_ClientProxy(getIdentifier());
      this.proxy = proxy;
    }
    return proxy;
  }

  /**
   * The suppliers arrive raw and are stored unchecked, so a supplier of the wrong kind fails only
   * at the casts in create.
   */
  public ReactiveMessagingEventConsumer_Bean(@SuppressWarnings("rawtypes") Supplier jobRepositoryProviderSupplier, @SuppressWarnings("rawtypes") Supplier schedulerProviderSupplier, @SuppressWarnings("rawtypes") Supplier interceptorSupplier) {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    // Supplier<InjectableReferenceProvider<Object>>
    this.jobRepositoryProviderSupplier = jobRepositoryProviderSupplier;
    // Supplier<InjectableReferenceProvider<Object>>
    this.schedulerProviderSupplier = schedulerProviderSupplier;
    // Supplier<InjectableInterceptor<ReactiveMessagingEventConsumer>>
    this.interceptorSupplier = interceptorSupplier;
    // bean types are resolved through the context class loader
    try {
      // Passing false loads the classes without running their static initializers.
      this.types = Sets.of(Class.forName("java.lang.Object", false, cl), Class.forName("org.kie.kogito.jobs.service.messaging.ReactiveMessagingEventConsumer", false, cl));
    } catch (ClassNotFoundException e) {
      // sneakyThrow rethrows the checked ClassNotFoundException unchanged; writing throw here
      // tells the compiler the constructor stops, so final types is not left unassigned.
      throw sneakyThrow(e);
    }
  }

  @Override
  public Class<?> getBeanClass() {
    return ReactiveMessagingEventConsumer.class;
  }

  @Override
  public Set<Type> getTypes() {
    return types;
  }

  @Override
  public Class<? extends Annotation> getScope() {
    return ApplicationScoped.class;
  }

  @Override
  public boolean isSuppressed() {
    return false;
  }

  @Override
  public String getIdentifier() {
    return "9751650ac2c970ea784f4e120e1175cb7bedd50e";
  }

  @Override
  public Object get() {
    return this;
  }

  @Override
  public ReactiveMessagingEventConsumer create(CreationalContext<ReactiveMessagingEventConsumer> creationalContext) {
    // InjectableInterceptor<ReactiveMessagingEventConsumer>
    Object interceptorProvider = interceptorSupplier.get();
    // The interceptor goes to the subclass constructor before any field is set, so both injected
    // fields are still null during construction.
    ReactiveMessagingEventConsumer instance = new ReactiveMessagingEventConsumer_Subclass(creationalContext, (InjectableInterceptor<ReactiveMessagingEventConsumer>) interceptorProvider);
    try {
      // InjectableReferenceProvider<Object>
      Object jobRepositoryProvider = jobRepositoryProviderSupplier.get();
      // The child context links whatever the provider creates for this reference to the parent
      // creationalContext.
      CreationalContextImpl<ReactiveJobRepository> ctx = CreationalContextImpl.child((InjectableReferenceProvider<ReactiveJobRepository>) jobRepositoryProvider, creationalContext);
      instance.jobRepository = ((InjectableReferenceProvider<ReactiveJobRepository>) jobRepositoryProvider).get(ctx);
    } catch (RuntimeException e) {
      // Only runtime exceptions are wrapped, with a message naming the field's type and the field;
      // if this step fails, the scheduler is never injected.
      throw new RuntimeException("Error injecting " + "org.kie.kogito.jobs.service.repository.ReactiveJobRepository " + "org.kie.kogito.jobs.service.messaging.ReactiveMessagingEventConsumer.jobRepository", e);
    }
    try {
      // InjectableReferenceProvider<Object>
      Object schedulerProvider = schedulerProviderSupplier.get();
      CreationalContextImpl<TimerDelegateJobScheduler> ctx = CreationalContextImpl.child((InjectableReferenceProvider<TimerDelegateJobScheduler>) schedulerProvider, creationalContext);
      instance.scheduler = ((InjectableReferenceProvider<TimerDelegateJobScheduler>) schedulerProvider).get(ctx);
    } catch (RuntimeException e) {
      throw new RuntimeException("Error injecting " + "org.kie.kogito.jobs.service.scheduler.impl.TimerDelegateJobScheduler " + "org.kie.kogito.jobs.service.messaging.ReactiveMessagingEventConsumer.scheduler", e);
    }
    return instance;
  }

  @Override
  public ReactiveMessagingEventConsumer get(CreationalContext<ReactiveMessagingEventConsumer> creationalContext) {
    // Ignores creationalContext and returns the shared proxy; in this class, new instances come
    // only from create.
    return proxy();
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (other == null) {
      return false;
    }
    else if (other instanceof InjectableBean) {
      // Equality goes by identifier alone, so any InjectableBean reporting the same identifier
      // counts as equal, whatever its class.
      return "9751650ac2c970ea784f4e120e1175cb7bedd50e".equals(((InjectableBean<?>)other).getIdentifier());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return -646901077;
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

}
