/*
 * Builds and describes the container-managed JobSchedulerManager for Quarkus ArC dependency
 * injection. The constructor receives one supplier of reference providers per injected field. It
 * wraps the three long configuration fields so their provider knows which field and config key it
 * serves, and it records the bean's types. create() builds a plain JobSchedulerManager and fills
 * its six fields one after another through child creational contexts. get() hands out a lazily
 * built client proxy instead of the instance, and equality is decided only by the identifier
 * string.
 */
package org.kie.kogito.jobs.service.scheduler;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;

import java.util.function.Supplier;

public class JobSchedulerManager_Bean implements InjectableBean, Supplier {

   /**
    * Each supplier yields an InjectableReferenceProvider when asked, and create() casts it to that
    * type before use.
    */
   private final Supplier schedulerSupplier;
   private final Supplier schedulerChunkInMinutesSupplier;
   private final Supplier loadJobIntervalInMinutesSupplier;
   private final Supplier repositorySupplier;
   private final Supplier loadJobFromCurrentTimeIntervalInMinutesSupplier;
   private final Supplier vertxSupplier;

  /**
   * The parameters come in a different order from the fields, so callers must match them by
   * position and not by field order.
   */
  public JobSchedulerManager_Bean(Supplier loadJobFromCurrentTimeIntervalInMinutesSupplier, Supplier loadJobIntervalInMinutesSupplier, Supplier repositorySupplier, Supplier schedulerSupplier, Supplier schedulerChunkInMinutesSupplier, Supplier vertxSupplier) {
    try {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
  // The first set holds only the ConfigProperty qualifier naming the key. The second set adds the
  // Inject literal and describes every annotation on the field, which the injection point reports
  // separately from its qualifiers.
  org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral literal =
        new org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",
           "kogito.jobs-service.loadJobFromCurrentTimeIntervalInMinutes");
    java.util.Set qualifiers = new java.util.HashSet();
    qualifiers.add(literal);
      org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral literal1 =
        new org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",
           "kogito.jobs-service.loadJobFromCurrentTimeIntervalInMinutes");
      java.util.Set qualifiers1 = new java.util.HashSet();
      qualifiers1.add(literal1);
      qualifiers1.add(javax.enterprise.inject.literal.InjectLiteral.INSTANCE);
      // The position argument is -1 because the target is a field, not a constructor or method
      // parameter. The found Field lets the provider expose the real member it injects into.
      CurrentInjectionPointProvider injectionPoint1 =  new io.quarkus.arc.impl.CurrentInjectionPointProvider(this,
        loadJobFromCurrentTimeIntervalInMinutesSupplier,
        long.class, qualifiers, qualifiers1, io.quarkus.arc.impl.Reflections.findField(JobSchedulerManager.class, "loadJobFromCurrentTimeIntervalInMinutes"), -1);
    // FixedValueSupplier returns this same wrapping provider on every get(), so the wrapper is
    // built once here and reused by each create() call.
    this.loadJobFromCurrentTimeIntervalInMinutesSupplier = new FixedValueSupplier(injectionPoint1);
    org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral literal2 =
        new org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",
           "kogito.jobs-service.loadJobIntervalInMinutes");
    java.util.Set qualifiers2 = new java.util.HashSet();
    qualifiers2.add(literal2);
      org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral literal3 =
        new org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",
           "kogito.jobs-service.loadJobIntervalInMinutes");
      java.util.Set qualifiers3 = new java.util.HashSet();
      qualifiers3.add(literal3);
      qualifiers3.add(javax.enterprise.inject.literal.InjectLiteral.INSTANCE);
      CurrentInjectionPointProvider injectionPoint2 =  new io.quarkus.arc.impl.CurrentInjectionPointProvider(this,
        loadJobIntervalInMinutesSupplier,
        long.class, qualifiers2, qualifiers3, io.quarkus.arc.impl.Reflections.findField(JobSchedulerManager.class, "loadJobIntervalInMinutes"), -1);
    this.loadJobIntervalInMinutesSupplier = new FixedValueSupplier(injectionPoint2);
    // Repository, scheduler and Vert.x need no injection-point data, so their suppliers are stored
    // unchanged.
    this.repositorySupplier = repositorySupplier;
    this.schedulerSupplier = schedulerSupplier;
      org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral literal4 =
        new org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",
           "kogito.jobs-service.schedulerChunkInMinutes");
      java.util.Set qualifiers4 = new java.util.HashSet();
      qualifiers4.add(literal4);
      org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral literal5 =
        new org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",
           "kogito.jobs-service.schedulerChunkInMinutes");
      java.util.Set qualifiers5 = new java.util.HashSet();
      qualifiers5.add(literal5);
      qualifiers5.add(javax.enterprise.inject.literal.InjectLiteral.INSTANCE);
      CurrentInjectionPointProvider injectionPoint3 =  new io.quarkus.arc.impl.CurrentInjectionPointProvider(this,
        schedulerChunkInMinutesSupplier,
        long.class, qualifiers4, qualifiers5, io.quarkus.arc.impl.Reflections.findField(JobSchedulerManager.class, "schedulerChunkInMinutes"), -1);
      this.schedulerChunkInMinutesSupplier = new FixedValueSupplier(injectionPoint3);
    this.vertxSupplier = vertxSupplier;
      // Both classes are loaded through the context class loader without being initialized.
      // getTypes() returns this set, so the bean is matched only as Object or JobSchedulerManager.
      types =  io.quarkus.arc.impl.Sets.of(java.lang.Class.forName("java.lang.Object", false, cl),
        java.lang.Class.forName("org.kie.kogito.jobs.service.scheduler.JobSchedulerManager", false, cl));
    } catch (Throwable e) {
      // A checked failure such as ClassNotFoundException leaves through rethrow unchanged rather
      // than wrapped.
      throw rethrow(e);
    }
  }
  private final java.util.Set types;

  /**
   * Marked volatile so a proxy stored by one thread is fully visible to others. proxy() checks and
   * sets without a lock, so two threads may each build one and the later write wins. Both forward
   * to the same context instance.
   */
  private volatile JobSchedulerManager_ClientProxy proxy;

  private JobSchedulerManager_ClientProxy proxy() {
    JobSchedulerManager_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      // The identifier must equal getIdentifier(), because the proxy constructor looks this bean
      // up in the container by that string.
      proxy = new JobSchedulerManager_ClientProxy("bbe6858f8fbee60f82c440e5852c37e9f634a388");
      this.proxy = proxy;
    }
    return proxy;
  }

    /**
     * Identifier: bbe6858f8fbee60f82c440e5852c37e9f634a388
     */
    @Override
    public String getIdentifier() {
        return "bbe6858f8fbee60f82c440e5852c37e9f634a388";
    }

    @Override
    public Object get() {
        // Returns the bean descriptor itself, so it can be handed anywhere a Supplier of this bean
        // is expected.
        return this;
    }

    /**
     * Fields are filled in a fixed order: the two load intervals, repository, scheduler, chunk
     * size, then Vert.x. The first failure stops the sequence and leaves the later fields unset.
     */
    @Override
    public org.kie.kogito.jobs.service.scheduler.JobSchedulerManager create(javax.enterprise.context.spi.CreationalContext creationalContext) {
      try {
        JobSchedulerManager bean =
           new JobSchedulerManager();
        try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) this.loadJobFromCurrentTimeIntervalInMinutesSupplier.get();
        // A child context ties any dependent object made for this field to the parent context, so
        // it is released together with the bean.
        CreationalContextImpl ctx = io.quarkus.arc.impl.CreationalContextImpl.child(provider, creationalContext);
        // Casting to long unboxes the provided value. A null would raise NullPointerException,
        // which is caught below and wrapped with this field's name.
        bean.loadJobFromCurrentTimeIntervalInMinutes =
           (long)provider.get(ctx);
      } catch (RuntimeException e) {
        throw new RuntimeException("Error injecting long org.kie.kogito.jobs.service.scheduler.JobSchedulerManager.loadJobFromCurrentTimeIntervalInMinutes", e);
      }
        try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) this.loadJobIntervalInMinutesSupplier.get();
        CreationalContextImpl ctx = io.quarkus.arc.impl.CreationalContextImpl.child(provider, creationalContext);
        bean.loadJobIntervalInMinutes =
           (long)provider.get(ctx);
      } catch (RuntimeException e) {
        throw new RuntimeException("Error injecting long org.kie.kogito.jobs.service.scheduler.JobSchedulerManager.loadJobIntervalInMinutes", e);
      }
        try {
        // The repository and the scheduler below follow the same pattern, with only the target
        // type in the cast changing.
        InjectableReferenceProvider provider = (InjectableReferenceProvider) this.repositorySupplier.get();
        CreationalContextImpl ctx = io.quarkus.arc.impl.CreationalContextImpl.child(provider, creationalContext);
        bean.repository =
           (org.kie.kogito.jobs.service.repository.ReactiveJobRepository)provider.get(ctx);
      } catch (RuntimeException e) {
        throw new RuntimeException("Error injecting org.kie.kogito.jobs.service.repository.ReactiveJobRepository org.kie.kogito.jobs.service.scheduler.JobSchedulerManager.repository", e);
      }
        try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) this.schedulerSupplier.get();
        CreationalContextImpl ctx = io.quarkus.arc.impl.CreationalContextImpl.child(provider, creationalContext);
        bean.scheduler =
           (org.kie.kogito.jobs.service.scheduler.impl.TimerDelegateJobScheduler)provider.get(ctx);
      } catch (RuntimeException e) {
        throw new RuntimeException("Error injecting org.kie.kogito.jobs.service.scheduler.impl.TimerDelegateJobScheduler org.kie.kogito.jobs.service.scheduler.JobSchedulerManager.scheduler", e);
      }
        try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) this.schedulerChunkInMinutesSupplier.get();
        CreationalContextImpl ctx = io.quarkus.arc.impl.CreationalContextImpl.child(provider, creationalContext);
        bean.schedulerChunkInMinutes =
           (long)provider.get(ctx);
      } catch (RuntimeException e) {
        throw new RuntimeException("Error injecting long org.kie.kogito.jobs.service.scheduler.JobSchedulerManager.schedulerChunkInMinutes", e);
      }
        try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) this.vertxSupplier.get();
        CreationalContextImpl ctx = io.quarkus.arc.impl.CreationalContextImpl.child(provider, creationalContext);
        bean.vertx =
           (io.vertx.mutiny.core.Vertx)provider.get(ctx);
      } catch (RuntimeException e) {
        throw new RuntimeException("Error injecting io.vertx.mutiny.core.Vertx org.kie.kogito.jobs.service.scheduler.JobSchedulerManager.vertx", e);
      }
        return bean;
      } catch (Throwable t) {
        // The outer catch passes the wrapped RuntimeException, or any other throwable, through
        // without adding another layer.
        throw rethrow(t);
      }
    }

    @Override
  public org.kie.kogito.jobs.service.scheduler.JobSchedulerManager get(javax.enterprise.context.spi.CreationalContext creationalContext) {
      // Callers get the shared proxy rather than a new instance, and the given creational context
      // is not used here.
      return proxy();
    }

    @Override
    public java.util.Set getTypes() {
        return types;
    }

    @Override
    public java.lang.Class getScope() {
    // Application scope means one contextual instance, which the proxy's delegate() looks up on
    // each call.
    return javax.enterprise.context.ApplicationScoped.class;
  }

    @Override
    public java.lang.Class getBeanClass() {
    return JobSchedulerManager.class;
  }

    @Override
    public boolean isSuppressed() {
    return  false;
  }

    /**
     * Any InjectableBean with the same identifier counts as equal, whatever its concrete class.
     */
    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
    }
      if (other == null) return false;
      if (!(other instanceof  InjectableBean)){
        return false;
    }
      String id = ((InjectableBean) other).getIdentifier();

      return getIdentifier().equals(id);
  }

    @Override
    public int hashCode() {
    return  179240436;
  }

  /**
   * T is inferred as RuntimeException at each call site, so checked throwables escape without
   * being declared. The method never returns normally; its return type only lets callers write
   * throw rethrow(e).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T)t;
  }
}
