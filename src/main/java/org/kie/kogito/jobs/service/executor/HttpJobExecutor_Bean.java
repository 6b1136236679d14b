/*
 * Registers HttpJobExecutor with the Quarkus ArC container as an application-scoped bean that can
 * be injected as JobExecutor, HttpJobExecutor or Object. The three Supplier fields yield the
 * providers of its dependencies. create asks each provider for a reference, stores it in the
 * matching field of a new executor, and only then calls initialize. get(CreationalContext) returns
 * a lazily built, cached client proxy rather than a new instance, and equals compares identifier
 * strings alone.
 */
package org.kie.kogito.jobs.service.executor;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;
import io.vertx.mutiny.core.Vertx;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

import org.kie.kogito.jobs.service.converters.HttpConverters;
import org.kie.kogito.jobs.service.stream.JobStreams;

public class HttpJobExecutor_Bean implements InjectableBean, Supplier {
   private final Set types;
   private volatile HttpJobExecutor_ClientProxy proxy;
   /**
    * Each supplier yields an InjectableReferenceProvider. The provider is fetched in create rather
    * than in the constructor, so the lookup happens again on every create call.
    */
   private final Supplier jobStreamsSupplier;
   private final Supplier httpConvertersSupplier;
   private final Supplier vertxSupplier;

   private HttpJobExecutor_ClientProxy proxy() {
      // Reads the volatile field once, so the check and the return use one reference.
      HttpJobExecutor_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         proxy = new HttpJobExecutor_ClientProxy("96b1fabec378ddb4bfa8da378a221dec4a3fad24");
         this.proxy = proxy;
      }

      return proxy;
   }

   public HttpJobExecutor_Bean(Supplier httpConvertersSupplier, Supplier jobStreamsSupplier, Supplier vertxSupplier) {
      try {
         ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
         this.httpConvertersSupplier = httpConvertersSupplier;
         this.jobStreamsSupplier = jobStreamsSupplier;
         this.vertxSupplier = vertxSupplier;
         // Listing JobExecutor here lets injection points of that type resolve to this bean; the
         // classes are loaded without running their static initializers.
         this.types = Sets.of(Class.forName("org.kie.kogito.jobs.service.executor.JobExecutor", false, contextClassLoader), Class.forName("java.lang.Object", false, contextClassLoader), Class.forName("org.kie.kogito.jobs.service.executor.HttpJobExecutor", false, contextClassLoader));
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   public String getIdentifier() {
      return "96b1fabec378ddb4bfa8da378a221dec4a3fad24";
   }

   public Object get() {
      return this;
   }

   public HttpJobExecutor create(CreationalContext creationalContext) {
      try {
         HttpJobExecutor instance = new HttpJobExecutor();
         Object provider;

         try {
            // Each dependency is obtained with a child of the caller's creational context, so it
            // is created under this bean's creation.
            provider = this.httpConvertersSupplier.get();
            instance.httpConverters = (HttpConverters)((InjectableReferenceProvider)provider).get(CreationalContextImpl.child((InjectableReferenceProvider)provider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting org.kie.kogito.jobs.service.converters.HttpConverters org.kie.kogito.jobs.service.executor.HttpJobExecutor.httpConverters", e);
         }

         try {
            provider = this.jobStreamsSupplier.get();
            instance.jobStreams = (JobStreams)((InjectableReferenceProvider)provider).get(CreationalContextImpl.child((InjectableReferenceProvider)provider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting org.kie.kogito.jobs.service.stream.JobStreams org.kie.kogito.jobs.service.executor.HttpJobExecutor.jobStreams", e);
         }

         try {
            provider = this.vertxSupplier.get();
            instance.vertx = (Vertx)((InjectableReferenceProvider)provider).get(CreationalContextImpl.child((InjectableReferenceProvider)provider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.vertx.mutiny.core.Vertx org.kie.kogito.jobs.service.executor.HttpJobExecutor.vertx", e);
         }

         // This is called only after httpConverters, jobStreams and vertx have all been assigned,
         // so all three are set when initialize runs.
         instance.initialize();
         return instance;
      } catch (Throwable e) {
         // Rethrows whatever escaped, including checked exceptions from initialize, without
         // wrapping it again.
         throw rethrow(e);
      }
   }

   public HttpJobExecutor get(CreationalContext creationalContext) {
      return this.proxy();
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Class getBeanClass() {
      return HttpJobExecutor.class;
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
         // Any InjectableBean with the same identifier is equal; the constant hashCode keeps this
         // consistent with equals.
         return o instanceof InjectableBean ? "96b1fabec378ddb4bfa8da378a221dec4a3fad24".equals(((InjectableBean)o).getIdentifier()) : false;
      }
   }

   public int hashCode() {
      return -914504152;
   }

   // Rethrows any throwable without declaring it as checked.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
