/*
 * Describes to the Quarkus ArC container an application-scoped TriggerMarshaller bean whose types
 * are Object and TriggerMarshaller. create returns a bare new instance with no injection or
 * interception. get(creationalContext) returns a single client proxy made on first use and keyed
 * by the identifier. Two beans are equal when their identifiers match.
 */
package org.kie.kogito.jobs.service.repository.marshaller;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Sets;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

/*
* ArC generated InjectableBean for org.kie.kogito.jobs.service.repository.marshaller.TriggerMarshaller
*/
public class TriggerMarshaller_Bean implements InjectableBean<TriggerMarshaller>, Supplier<Object> {

  private final Set<Type> types;

  private volatile TriggerMarshaller_ClientProxy proxy;

  /**
   * No lock is taken: concurrent first calls can each create a proxy, and the volatile field keeps
   * whichever is written last.
   */
  private TriggerMarshaller_ClientProxy proxy() {
    TriggerMarshaller_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      proxy = new TriggerMarshaller_ClientProxy(getIdentifier());
      this.proxy = proxy;
    }
    return proxy;
  }

  public TriggerMarshaller_Bean() {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    // bean types are resolved through the context class loader
    try {
      // The context class loader resolves both types without initializing them;
      // ClassNotFoundException is rethrown unchecked through sneakyThrow.
      this.types = Sets.of(Class.forName("java.lang.Object", false, cl), Class.forName("org.kie.kogito.jobs.service.repository.marshaller.TriggerMarshaller", false, cl));
    } catch (ClassNotFoundException e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public Class<?> getBeanClass() {
    return TriggerMarshaller.class;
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
    return "e05b5d65e1f1405f8074f7ca7cb6a5121fa2943f";
  }

  @Override
  public Object get() {
    return this;
  }

  @Override
  public TriggerMarshaller create(CreationalContext<TriggerMarshaller> creationalContext) {
    // Nothing is injected and creationalContext is ignored, so the result is exactly what the
    // no-argument constructor produces.
    return new TriggerMarshaller();
  }

  @Override
  public TriggerMarshaller get(CreationalContext<TriggerMarshaller> creationalContext) {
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
      // Identifier match alone decides equality with another InjectableBean.
      return "e05b5d65e1f1405f8074f7ca7cb6a5121fa2943f".equals(((InjectableBean<?>)other).getIdentifier());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Every instance returns this same value, so equal beans of this class hash alike.
    return 694198839;
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

}
