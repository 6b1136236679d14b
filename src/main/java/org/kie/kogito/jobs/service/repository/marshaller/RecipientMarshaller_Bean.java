/*
 * Describes to the Quarkus ArC container an application-scoped RecipientMarshaller bean whose
 * types are Object and RecipientMarshaller. get(creationalContext) returns a client proxy, built
 * lazily on first call and keyed by the bean identifier. create makes a plain instance with no
 * fields injected. Equality with other beans goes by identifier.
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
* ArC generated InjectableBean for org.kie.kogito.jobs.service.repository.marshaller.RecipientMarshaller
*/
public class RecipientMarshaller_Bean implements InjectableBean<RecipientMarshaller>, Supplier<Object> {

  private final Set<Type> types;

  private volatile RecipientMarshaller_ClientProxy proxy;

  /**
   * Unlocked lazy creation: racing threads may each build a proxy, and the last write to the
   * volatile field wins.
   */
  private RecipientMarshaller_ClientProxy proxy() {
    RecipientMarshaller_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      proxy = new RecipientMarshaller_ClientProxy(getIdentifier());
      this.proxy = proxy;
    }
    return proxy;
  }

  public RecipientMarshaller_Bean() {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    // bean types are resolved through the context class loader
    try {
      // Classes are loaded through the thread's context loader without static initialization; a
      // missing class escapes unchecked via sneakyThrow.
      this.types = Sets.of(Class.forName("java.lang.Object", false, cl), Class.forName("org.kie.kogito.jobs.service.repository.marshaller.RecipientMarshaller", false, cl));
    } catch (ClassNotFoundException e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public Class<?> getBeanClass() {
    return RecipientMarshaller.class;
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
    return "68a9fdf94203d025b0fea1ff686db6e9493398db";
  }

  @Override
  public Object get() {
    return this;
  }

  @Override
  public RecipientMarshaller create(CreationalContext<RecipientMarshaller> creationalContext) {
    // No dependencies or interceptors, so the new instance is returned as constructed and
    // creationalContext is unused.
    return new RecipientMarshaller();
  }

  @Override
  public RecipientMarshaller get(CreationalContext<RecipientMarshaller> creationalContext) {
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
      // Any InjectableBean with this identifier counts as equal.
      return "68a9fdf94203d025b0fea1ff686db6e9493398db".equals(((InjectableBean<?>)other).getIdentifier());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Constant hash, matching equals among beans of this class.
    return -1375783342;
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

}
