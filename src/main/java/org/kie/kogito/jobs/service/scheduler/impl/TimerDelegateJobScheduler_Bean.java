/*
 * Describes TimerDelegateJobScheduler to the Quarkus ArC container as an application-scoped bean
 * and builds its instances. The constructor stores the suppliers of the scheduler's seven
 * dependencies. It wraps the four configuration-backed ones so each value knows its property name,
 * type and constructor position, and it records the five types the bean can be injected as. create
 * asks each supplier for a reference provider in constructor order and calls the scheduler's
 * seven-argument constructor. get returns one lazily made client proxy rather than a real
 * instance, and the proxy finds this bean again through getIdentifier.
 */
package org.kie.kogito.jobs.service.scheduler.impl;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;
import org.kie.kogito.jobs.service.executor.HttpJobExecutor;
import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;

public class TimerDelegateJobScheduler_Bean implements InjectableBean, Supplier {

    /**
     * The bean types built in the constructor; the container compares injection points against
     * this set.
     */
    private final Set types;

    /**
     * Volatile so a proxy written by one thread is seen fully built by other threads reading it
     * without a lock.
     */
    private volatile TimerDelegateJobScheduler_ClientProxy proxy;

    /**
     * Lazy creation without locking: two threads racing here may each build a proxy and the later
     * write wins. Each proxy is built only from the same identifier, so callers get equivalent
     * objects either way.
     */
    private TimerDelegateJobScheduler_ClientProxy proxy() {
        TimerDelegateJobScheduler_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new TimerDelegateJobScheduler_ClientProxy("02a4b3e1bb3853d090a7d0d756fef1a5acdbb93d");
            this.proxy = proxy;
        }
        return proxy;
    }

    /**
     * Produces the boolean for the fourth constructor parameter; the constructor replaces the
     * passed supplier with a wrapper that records the injection point.
     */
    private final Supplier forceExecuteExpiredJobsSupplier;

    /**
     * Supplier of the provider for the first constructor argument, the ReactiveJobRepository; it
     * is stored unwrapped.
     */
    private final Supplier jobRepositorySupplier;

    /**
     * Supplier of the provider for the last constructor argument, the VertxTimerServiceScheduler
     * the scheduler is built with.
     */
    private final Supplier delegateSupplier;

    private final Supplier jobExecutorSupplier;

    private final Supplier schedulerChunkInMinutesSupplier;

    private final Supplier backoffRetryMillisSupplier;

    private final Supplier maxIntervalLimitToRetryMillisSupplier;

    /**
     * The parameter order here differs from the scheduler's constructor order; create restores the
     * right order when it calls that constructor.
     */
    public TimerDelegateJobScheduler_Bean(Supplier jobRepositorySupplier, Supplier backoffRetryMillisSupplier, Supplier maxIntervalLimitToRetryMillisSupplier, Supplier schedulerChunkInMinutesSupplier, Supplier forceExecuteExpiredJobsSupplier, Supplier jobExecutorSupplier, Supplier delegateSupplier) {
        try {
            // The context class loader resolves the bean types below by name, so they load from
            // the application's class loader.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.jobRepositorySupplier = jobRepositorySupplier;
            // Each config value gets two equal qualifier sets, each holding a ConfigProperty
            // literal with the property name and the library's unconfigured-default marker, so the
            // value is looked up by that name with no default.
            Set qualifiers2 = new HashSet();
            ConfigProperty_Shared_AnnotationLiteral literal1 = new org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral( "org.eclipse.microprofile.config.configproperty.unconfigureddvalue" , "kogito.jobs-service.backoffRetryMillis"  );
            qualifiers2.add(literal1);
            Set qualifiers3 = new HashSet();
            org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral literal2 = new org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral( "org.eclipse.microprofile.config.configproperty.unconfigureddvalue" , "kogito.jobs-service.backoffRetryMillis"  );
            qualifiers3.add(literal2);
            // The reflected seven-argument constructor identifies the member being injected, which
            // lets the config provider see the declaring constructor of the value it resolves.
            Constructor ctor2 = Reflections.findConstructor(TimerDelegateJobScheduler.class, org.kie.kogito.jobs.service.repository.ReactiveJobRepository.class, long.class, long.class, long.class, boolean.class, org.kie.kogito.jobs.service.executor.HttpJobExecutor.class, org.kie.kogito.jobs.service.scheduler.impl.VertxTimerServiceScheduler.class);
            // Index 1 is the second constructor parameter (index 0 is the repository).
            // FixedValueSupplier keeps one CurrentInjectionPointProvider, so every later get
            // returns the same provider object.
            this.backoffRetryMillisSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, backoffRetryMillisSupplier, long.class,
                    qualifiers2, qualifiers3, ctor2, 1));
            Set qualifiers5 = new HashSet();
            ConfigProperty_Shared_AnnotationLiteral literal4 = new org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral( "org.eclipse.microprofile.config.configproperty.unconfigureddvalue" , "kogito.jobs-service.maxIntervalLimitToRetryMillis"  );
            qualifiers5.add(literal4);
            Set qualifiers6 = new HashSet();
            org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral literal5 = new org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral( "org.eclipse.microprofile.config.configproperty.unconfigureddvalue" , "kogito.jobs-service.maxIntervalLimitToRetryMillis"  );
            qualifiers6.add(literal5);
            Constructor ctor5 = Reflections.findConstructor(TimerDelegateJobScheduler.class, org.kie.kogito.jobs.service.repository.ReactiveJobRepository.class, long.class, long.class, long.class, boolean.class, org.kie.kogito.jobs.service.executor.HttpJobExecutor.class, org.kie.kogito.jobs.service.scheduler.impl.VertxTimerServiceScheduler.class);
            // Same wrapping for the third constructor parameter, index 2, typed long.
            this.maxIntervalLimitToRetryMillisSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, maxIntervalLimitToRetryMillisSupplier, long.class,
                    qualifiers5, qualifiers6, ctor5, 2));
            Set qualifiers8 = new HashSet();
            ConfigProperty_Shared_AnnotationLiteral literal7 = new org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral( "org.eclipse.microprofile.config.configproperty.unconfigureddvalue" , "kogito.jobs-service.schedulerChunkInMinutes"  );
            qualifiers8.add(literal7);
            Set qualifiers9 = new HashSet();
            org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral literal8 = new org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral( "org.eclipse.microprofile.config.configproperty.unconfigureddvalue" , "kogito.jobs-service.schedulerChunkInMinutes"  );
            qualifiers9.add(literal8);
            Constructor ctor8 = Reflections.findConstructor(TimerDelegateJobScheduler.class, org.kie.kogito.jobs.service.repository.ReactiveJobRepository.class, long.class, long.class, long.class, boolean.class, org.kie.kogito.jobs.service.executor.HttpJobExecutor.class, org.kie.kogito.jobs.service.scheduler.impl.VertxTimerServiceScheduler.class);
            // Same wrapping for the fourth constructor parameter, index 3, typed long.
            this.schedulerChunkInMinutesSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, schedulerChunkInMinutesSupplier, long.class,
                    qualifiers8, qualifiers9, ctor8, 3));
            Set qualifiers11 = new HashSet();
            ConfigProperty_Shared_AnnotationLiteral literal10 = new org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral( "org.eclipse.microprofile.config.configproperty.unconfigureddvalue" , "kogito.jobs-service.forceExecuteExpiredJobs"  );
            qualifiers11.add(literal10);
            Set qualifiers12 = new HashSet();
            org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral literal11 = new org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral( "org.eclipse.microprofile.config.configproperty.unconfigureddvalue" , "kogito.jobs-service.forceExecuteExpiredJobs"  );
            qualifiers12.add(literal11);
            Constructor ctor11 = Reflections.findConstructor(TimerDelegateJobScheduler.class, org.kie.kogito.jobs.service.repository.ReactiveJobRepository.class, long.class, long.class, long.class, boolean.class, org.kie.kogito.jobs.service.executor.HttpJobExecutor.class, org.kie.kogito.jobs.service.scheduler.impl.VertxTimerServiceScheduler.class);
            // Same wrapping for the fifth constructor parameter, index 4, typed boolean rather
            // than long.
            this.forceExecuteExpiredJobsSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, forceExecuteExpiredJobsSupplier, boolean.class,
                    qualifiers11, qualifiers12, ctor11, 4));
            this.jobExecutorSupplier = jobExecutorSupplier;
            this.delegateSupplier = delegateSupplier;
            // Five entries: JobScheduler<Publisher<JobDetails>, CompletionStage<JobDetails>>, the
            // class itself, ReactiveJobScheduler, Object and BaseTimerJobScheduler.
            Object[] beanTypes = new Object[5];
            Type[] jobSchedulerArgs = new Type[2];
            Type[] publisherArgs = new Type[1];
            // Passing false to Class.forName loads the class without running its static
            // initializers.
            publisherArgs[0] = Class.forName("org.kie.kogito.jobs.service.model.job.JobDetails", false, cl);
            jobSchedulerArgs[0] = new ParameterizedTypeImpl(Class.forName("org.reactivestreams.Publisher", false, cl),
                    publisherArgs);
            Type[] completionStageArgs = new Type[1];
            completionStageArgs[0] = Class.forName("org.kie.kogito.jobs.service.model.job.JobDetails", false, cl);
            jobSchedulerArgs[1] = new ParameterizedTypeImpl(Class.forName("java.util.concurrent.CompletionStage", false, cl),
                    completionStageArgs);
            beanTypes[0] = new ParameterizedTypeImpl(Class.forName("org.kie.kogito.jobs.service.scheduler.JobScheduler", false, cl),
                    jobSchedulerArgs);
            beanTypes[1] = Class.forName("org.kie.kogito.jobs.service.scheduler.impl.TimerDelegateJobScheduler", false,
                    cl);
            beanTypes[2] = Class.forName("org.kie.kogito.jobs.service.scheduler.ReactiveJobScheduler", false,
                    cl);
            beanTypes[3] = Class.forName("java.lang.Object", false, cl);
            beanTypes[4] = Class.forName("org.kie.kogito.jobs.service.scheduler.BaseTimerJobScheduler", false,
                    cl);
            // Sets.of builds the set from the five entries.
            this.types = Sets.of(beanTypes);
        } catch (Throwable undeclared$) {
            // Class.forName throws the checked ClassNotFoundException; rethrow$ passes it and any
            // other failure on unchanged, with no wrapper and no throws clause.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Also the string the client proxy hands to the container to find this bean; equals compares
     * beans by it.
     */
    public String getIdentifier() {
        return "02a4b3e1bb3853d090a7d0d756fef1a5acdbb93d";
    }

    /**
     * As a Supplier this bean yields itself.
     */
    public Object get() {
        return this;
    }

    /**
     * Builds a fresh scheduler each time it is called. Each dependency is resolved under a child
     * of the given creational context, which ties any dependent objects it creates to this
     * instance's context.
     */
    public TimerDelegateJobScheduler create(CreationalContext creationalContext) {
        // The repository comes first, then the three long settings, the boolean setting, the
        // executor and the timer delegate. This order matches the constructor's parameters.
        InjectableReferenceProvider provider1 = (InjectableReferenceProvider) this.jobRepositorySupplier.get();
        CreationalContextImpl childContext1 = CreationalContextImpl.child(provider1, creationalContext);
        Object reference1 = provider1.get(childContext1);
        InjectableReferenceProvider provider2 = (InjectableReferenceProvider) this.backoffRetryMillisSupplier.get();
        CreationalContextImpl childContext2 = CreationalContextImpl.child(provider2, creationalContext);
        Object reference2 = provider2.get(childContext2);
        InjectableReferenceProvider provider3 = (InjectableReferenceProvider) this.maxIntervalLimitToRetryMillisSupplier.get();
        CreationalContextImpl childContext3 = CreationalContextImpl.child(provider3, creationalContext);
        Object reference3 = provider3.get(childContext3);
        InjectableReferenceProvider provider4 = (InjectableReferenceProvider) this.schedulerChunkInMinutesSupplier.get();
        CreationalContextImpl childContext4 = CreationalContextImpl.child(provider4, creationalContext);
        Object reference4 = provider4.get(childContext4);
        InjectableReferenceProvider provider5 = (InjectableReferenceProvider) this.forceExecuteExpiredJobsSupplier.get();
        CreationalContextImpl childContext5 = CreationalContextImpl.child(provider5, creationalContext);
        Object reference5 = provider5.get(childContext5);
        InjectableReferenceProvider provider6 = (InjectableReferenceProvider) this.jobExecutorSupplier.get();
        CreationalContextImpl childContext6 = CreationalContextImpl.child(provider6, creationalContext);
        Object reference6 = provider6.get(childContext6);
        InjectableReferenceProvider provider7 = (InjectableReferenceProvider) this.delegateSupplier.get();
        CreationalContextImpl childContext7 = CreationalContextImpl.child(provider7, creationalContext);
        Object reference7 = provider7.get(childContext7);
        // The Long and Boolean references are unboxed to the constructor's long and boolean
        // parameters, so a null config value throws NullPointerException here.
        return new TimerDelegateJobScheduler((org.kie.kogito.jobs.service.repository.ReactiveJobRepository) reference1,
                (Long) reference2, (Long) reference3, (Long) reference4, (Boolean) reference5,
                (org.kie.kogito.jobs.service.executor.HttpJobExecutor) reference6,
                (org.kie.kogito.jobs.service.scheduler.impl.VertxTimerServiceScheduler) reference7);
    }

    /**
     * Returns the shared client proxy rather than calling create. The proxy looks up the real
     * instance in the application context on each call.
     */
    public TimerDelegateJobScheduler get(CreationalContext creationalContext) {
        return proxy();
    }

    public Set getTypes() {
        return types;
    }

    /**
     * Application scope means the context holds one contextual instance for the application, which
     * create builds.
     */
    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return TimerDelegateJobScheduler.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * Any InjectableBean with the same identifier counts as equal, whatever its class.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o != null) {
            if (!(o instanceof InjectableBean)) return false;
            return getIdentifier().equals(((InjectableBean) o).getIdentifier());
        }
        return false;
    }

    /**
     * A constant, so every instance of this class hashes alike.
     */
    public int hashCode() {
        return -1363594988;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler asks for no throws
        // clause. The cast is unchecked and never fails at run time, so the original throwable
        // propagates as is.
        throw (T) thrown;
    }

}
