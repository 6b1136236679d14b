/*
 * Describes the HttpConverters component to the Quarkus ArC container: its identifier, the types
 * it can be injected as, its application scope, and two ways to obtain it. create builds a new
 * HttpConverters that has no dependencies, while get(CreationalContext) returns a client proxy
 * that is built on first use and then cached. Equality rests only on the identifier string.
 */
package org.kie.kogito.jobs.service.converters;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Sets;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class HttpConverters_Bean implements InjectableBean, Supplier {
   private final Set types;
   private volatile HttpConverters_ClientProxy proxy;

   private HttpConverters_ClientProxy proxy() {
      // Reads the volatile field once, so the null check and the return use the same reference.
      HttpConverters_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         proxy = new HttpConverters_ClientProxy("e362c6d1898c7c6bbd81e7282ea8426b05743344");
         this.proxy = proxy;
      }

      return proxy;
   }

   public HttpConverters_Bean() {
      try {
         ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
         // Both classes are loaded with initialize set to false, so no static initializers run
         // here; a missing class surfaces as the original exception through rethrow.
         this.types = Sets.of(Class.forName("java.lang.Object", false, contextClassLoader), Class.forName("org.kie.kogito.jobs.service.converters.HttpConverters", false, contextClassLoader));
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   public String getIdentifier() {
      return "e362c6d1898c7c6bbd81e7282ea8426b05743344";
   }

   public Object get() {
      return this;
   }

   public HttpConverters create(CreationalContext creationalContext) {
      return new HttpConverters();
   }

   public HttpConverters get(CreationalContext creationalContext) {
      return this.proxy();
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Class getBeanClass() {
      return HttpConverters.class;
   }

   public boolean isSuppressed() {
      return false;
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else {
         // Any InjectableBean that reports the same identifier counts as equal, even one of a
         // different class; hashCode returns a fixed value, so equal beans always hash alike.
         return o instanceof InjectableBean ? "e362c6d1898c7c6bbd81e7282ea8426b05743344".equals(((InjectableBean)o).getIdentifier()) : false;
      }
   }

   public int hashCode() {
      return -1002924841;
   }

   // Rethrows any throwable without declaring it as checked.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
