/*
 * Describes JobStreams to the container as an application-scoped bean and builds its instances.
 * The constructor prepares, once, an injection-point provider for each of three Emitter fields,
 * each tied to a channel name and to the target field. create() then makes a JobStreams and fills
 * the fields from those providers. get(CreationalContext) returns a single lazily made client
 * proxy instead of a fresh instance. getIdentifier, equals and the proxy all use one fixed
 * identifier string, which ties them to the same bean.
 */
package org.kie.kogito.jobs.service.stream;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.literal.InjectLiteral;

import org.eclipse.microprofile.reactive.messaging.Channel_Shared_AnnotationLiteral;
import org.eclipse.microprofile.reactive.messaging.Emitter;
import org.eclipse.microprofile.reactive.messaging.OnOverflow;
import org.eclipse.microprofile.reactive.messaging.OnOverflow_Shared_AnnotationLiteral;

public class JobStreams_Bean implements InjectableBean, Supplier {

    /**
     * Bean types Object and JobStreams, loaded in the constructor.
     */
    private final Set types;
    /**
     * Made on first request by proxy(). If two threads race, each may build a proxy, and the one
     * written last stays in the field.
     */
    private volatile JobStreams_ClientProxy proxy;
    /**
     * Each of the three provider suppliers wraps a fixed provider built once, so every create()
     * call reuses the same provider for its field.
     */
    private final Supplier errorProviderSupplier;
    private final Supplier statusProviderSupplier;
    private final Supplier successProviderSupplier;

    /**
     * Reads the volatile field once into a local so that the null check and the returned value see
     * the same reference.
     */
    private JobStreams_ClientProxy proxy() {
        JobStreams_ClientProxy p = proxy;
        if (p == null) {
            p = new JobStreams_ClientProxy("d0ba7c70cfe764ed7e8f31e3c712b1bf9e67a43e");
            proxy = p;
        }
        return p;
    }

    /**
     * Each supplier argument becomes the source that the matching provider draws its Emitter from.
     * Classes are loaded through the context class loader without being initialized. Any failure,
     * checked ones included, is rethrown unwrapped through rethrow.
     */
    public JobStreams_Bean(Supplier errorSupplier, Supplier statusSupplier, Supplier successSupplier) {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            // Each field gets two sets. The first holds only the Channel literal and is passed as
            // the qualifiers. The second adds the Inject literal and any OnOverflow literal and is
            // passed as the field's annotations.
            Set qualifiers_error_channel = new HashSet<>();
            Channel_Shared_AnnotationLiteral channellit_error_channel = new Channel_Shared_AnnotationLiteral("job-error");
            qualifiers_error_channel.add(channellit_error_channel);
            Set qualifiers_error_initializer = new HashSet<>();
            InjectLiteral injectlit_error_initializer = InjectLiteral.INSTANCE;
            qualifiers_error_initializer.add(injectlit_error_initializer);
            Channel_Shared_AnnotationLiteral channellit_error_initializer = new Channel_Shared_AnnotationLiteral("job-error");
            qualifiers_error_initializer.add(channellit_error_initializer);
            // Only the error emitter carries an OnOverflow literal, a BUFFER strategy sized 10000.
            // The status-change and success emitters get no such literal.
            OnOverflow_Shared_AnnotationLiteral onoverflowlit_error_initializer = new OnOverflow_Shared_AnnotationLiteral(10000L, OnOverflow.Strategy.BUFFER);
            qualifiers_error_initializer.add(onoverflowlit_error_initializer);
            // Builds Emitter<JobExecutionResponse> as the required type and names the
            // jobErrorEmitter field as the injection point's member.
            CurrentInjectionPointProvider errorProvider = new CurrentInjectionPointProvider(this, errorSupplier, new ParameterizedTypeImpl(Class.forName("org.eclipse.microprofile.reactive.messaging.Emitter", false, loader), new Type[]{
                    Class.forName("org.kie.kogito.jobs.service.model.JobExecutionResponse", false, loader)}), qualifiers_error_channel, qualifiers_error_initializer, Reflections.findField(JobStreams.class, "jobErrorEmitter"), -1);
            this.errorProviderSupplier = new FixedValueSupplier(errorProvider);

            Set qualifiers_status_change_channel = new HashSet<>();
            Channel_Shared_AnnotationLiteral channellit_status_change_channel = new Channel_Shared_AnnotationLiteral("job-status-change");
            qualifiers_status_change_channel.add(channellit_status_change_channel);
            Set qualifiers_status_change_initializer = new HashSet<>();
            InjectLiteral injectlit_status_change_initializer = InjectLiteral.INSTANCE;
            qualifiers_status_change_initializer.add(injectlit_status_change_initializer);
            Channel_Shared_AnnotationLiteral channellit_status_change_initializer = new Channel_Shared_AnnotationLiteral("job-status-change");
            qualifiers_status_change_initializer.add(channellit_status_change_initializer);
            // The status-change emitter differs in payload type: Emitter<JobDetails>.
            CurrentInjectionPointProvider statusProvider = new CurrentInjectionPointProvider(this, statusSupplier, new ParameterizedTypeImpl(Class.forName("org.eclipse.microprofile.reactive.messaging.Emitter", false, loader), new Type[]{
                    Class.forName("org.kie.kogito.jobs.service.model.job.JobDetails", false, loader)}), qualifiers_status_change_channel, qualifiers_status_change_initializer, Reflections.findField(JobStreams.class, "jobStatusChangeEmitter"), -1);
            this.statusProviderSupplier = new FixedValueSupplier(statusProvider);

            Set qualifiers_success_channel = new HashSet<>();
            Channel_Shared_AnnotationLiteral channellit_success_channel = new Channel_Shared_AnnotationLiteral("job-success");
            qualifiers_success_channel.add(channellit_success_channel);
            Set qualifiers_success_initializer = new HashSet<>();
            InjectLiteral injectlit_success_initializer = InjectLiteral.INSTANCE;
            qualifiers_success_initializer.add(injectlit_success_initializer);
            Channel_Shared_AnnotationLiteral channellit_success_initializer = new Channel_Shared_AnnotationLiteral("job-success");
            qualifiers_success_initializer.add(channellit_success_initializer);
            // Same payload type as the error emitter, so only the "job-success" channel qualifier
            // tells the two apart.
            CurrentInjectionPointProvider successProvider = new CurrentInjectionPointProvider(this, successSupplier, new ParameterizedTypeImpl(Class.forName("org.eclipse.microprofile.reactive.messaging.Emitter", false, loader), new Type[]{
                    Class.forName("org.kie.kogito.jobs.service.model.JobExecutionResponse", false, loader)}), qualifiers_success_channel, qualifiers_success_initializer, Reflections.findField(JobStreams.class, "jobSuccessEmitter"), -1);
            this.successProviderSupplier = new FixedValueSupplier(successProvider);
            this.types = Sets.of(new Object[]{
                    Class.forName("java.lang.Object", false, loader), Class.forName("org.kie.kogito.jobs.service.stream.JobStreams", false, loader)});
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public String getIdentifier() {
        // Must match the id given to the proxy and the string compared in equals, or lookups and
        // equality would disagree.
        return "d0ba7c70cfe764ed7e8f31e3c712b1bf9e67a43e";
    }

    @Override
    public Object get() {
        return this;
    }

    /**
     * Fills the fields in order: error, status change, success. Each provider gets a child of the
     * caller's creational context, so dependents it makes are tied to that context. A failure is
     * wrapped with the field's full signature and stops before later fields, and no instance is
     * returned.
     */
    @Override
    public JobStreams create(CreationalContext creationalContext) {
        JobStreams instance = new JobStreams();
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) this.errorProviderSupplier.get();
            instance.jobErrorEmitter = (Emitter) provider.get(CreationalContextImpl.child(provider, creationalContext));
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting org.eclipse.microprofile.reactive.messaging.Emitter<org.kie.kogito.jobs.service.model.JobExecutionResponse> org.kie.kogito.jobs.service.stream.JobStreams.jobErrorEmitter", e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) this.statusProviderSupplier.get();
            instance.jobStatusChangeEmitter = (Emitter) provider.get(CreationalContextImpl.child(provider, creationalContext));
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting org.eclipse.microprofile.reactive.messaging.Emitter<org.kie.kogito.jobs.service.model.job.JobDetails> org.kie.kogito.jobs.service.stream.JobStreams.jobStatusChangeEmitter", e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) this.successProviderSupplier.get();
            instance.jobSuccessEmitter = (Emitter) provider.get(CreationalContextImpl.child(provider, creationalContext));
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting org.eclipse.microprofile.reactive.messaging.Emitter<org.kie.kogito.jobs.service.model.JobExecutionResponse> org.kie.kogito.jobs.service.stream.JobStreams.jobSuccessEmitter", e);
        }
        return instance;
    }

    /**
     * Ignores the creational context and hands out the shared proxy; real instances come from
     * create(), called through the context.
     */
    @Override
    public JobStreams get(CreationalContext creationalContext) {
        return proxy();
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return JobStreams.class;
    }

    /**
     * Hardcoded false, so this bean is never suppressed.
     */
    @Override
    public boolean isSuppressed() {
        return false;
    }

    /**
     * Any InjectableBean with the same identifier counts as equal, even a different object.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj != null && obj instanceof InjectableBean &&
                "d0ba7c70cfe764ed7e8f31e3c712b1bf9e67a43e".equals(((InjectableBean) obj).getIdentifier()));
    }

    /**
     * Constant hash: all objects equal to this bean share its identifier, so equal objects always
     * have equal hashes.
     */
    @Override
    public int hashCode() {
        return -1727101916;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
