/*
 * Describes the JacksonConfiguration component to the Quarkus ArC container as an
 * application-scoped bean that can be injected as itself or as Object. create makes a plain new
 * JacksonConfiguration with nothing injected, whereas get(CreationalContext) returns a client
 * proxy that is built on first use and then cached. Identity and equality come from the fixed
 * identifier string.
 */
package org.kie.kogito.jobs.service.json;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Sets;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class JacksonConfiguration_Bean implements InjectableBean, Supplier {
   private final Set types;
   private volatile JacksonConfiguration_ClientProxy proxy;

   private JacksonConfiguration_ClientProxy proxy() {
      // One volatile read feeds both the null check and the return, so a concurrent write cannot
      // swap the reference between them.
      JacksonConfiguration_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         proxy = new JacksonConfiguration_ClientProxy("8646364dd6adb5ef4880b26a1f44401778400a77");
         this.proxy = proxy;
      }

      return proxy;
   }

   public JacksonConfiguration_Bean() {
      try {
         ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
         // Passing false to Class.forName defers static initialization; any loading error is
         // rethrown unchanged.
         this.types = Sets.of(Class.forName("java.lang.Object", false, contextClassLoader), Class.forName("org.kie.kogito.jobs.service.json.JacksonConfiguration", false, contextClassLoader));
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   public String getIdentifier() {
      return "8646364dd6adb5ef4880b26a1f44401778400a77";
   }

   public Object get() {
      return this;
   }

   public JacksonConfiguration create(CreationalContext creationalContext) {
      return new JacksonConfiguration();
   }

   public JacksonConfiguration get(CreationalContext creationalContext) {
      return this.proxy();
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Class getBeanClass() {
      return JacksonConfiguration.class;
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
         // Equality depends only on the reported identifier, so an InjectableBean of a different
         // class with the same identifier is equal; hashCode is a constant to match.
         return o instanceof InjectableBean ? "8646364dd6adb5ef4880b26a1f44401778400a77".equals(((InjectableBean)o).getIdentifier()) : false;
      }
   }

   public int hashCode() {
      return -121581736;
   }

   // Rethrows any throwable without declaring it as checked.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
