/*
 * Extends the consumer so that each call to onKogitoServiceRequest passes through one
 * around-invoke interceptor before reaching the consumer's own method. The constructor obtains the
 * interceptor instance under a child creational context, builds a one-element chain and looks up
 * the reflective method once. Each call then reuses these three fields.
 */
package org.kie.kogito.jobs.service.messaging;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

import javax.enterprise.context.spi.CreationalContext;

import org.eclipse.microprofile.reactive.messaging.Message;
import org.kie.kogito.jobs.api.event.JobCloudEvent;

import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.Subclass;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InterceptorInvocation;
import io.quarkus.arc.impl.InvocationContexts;
import io.quarkus.arc.impl.Reflections;
import io.smallrye.mutiny.Uni;

/*
 * Stands in at compile time for the interceptor subclass that ArC generates for ReactiveMessagingEventConsumer (the build
 * writes its own, which the runner loads first): onKogitoServiceRequest runs through the bean's one interceptor.
 */
public class ReactiveMessagingEventConsumer_Subclass extends ReactiveMessagingEventConsumer implements Subclass {

    private final List<InterceptorInvocation> chain;

    private final Set<Annotation> bindings;

    private final Method method;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public ReactiveMessagingEventConsumer_Subclass(CreationalContext<?> creationalContext, InjectableInterceptor<?> interceptor) {
        Object interceptorInstance = interceptor.get(CreationalContextImpl.child((InjectableInterceptor) interceptor, creationalContext));
        this.chain = List.of(InterceptorInvocation.aroundInvoke(interceptor, interceptorInstance));
        this.bindings = interceptor.getInterceptorBindings();
        // The lookup uses the name and the Message parameter type, so renaming
        // onKogitoServiceRequest or changing its signature breaks it.
        this.method = Reflections.findMethod(ReactiveMessagingEventConsumer.class, "onKogitoServiceRequest", Message.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Uni<Void> onKogitoServiceRequest(Message<JobCloudEvent<?>> message) {
        try {
            // super is called with the parameter the chain passes on, not the original message, so
            // an interceptor may replace it.
            return (Uni<Void>) InvocationContexts.performAroundInvoke(this, method,
                    ctx -> super.onKogitoServiceRequest((Message<JobCloudEvent<?>>) ctx.getParameters()[0]),
                    new Object[] { message }, chain, bindings);
        } catch (Exception e) {
            // Any exception thrown through the chain comes back as a failed Uni instead of being
            // thrown to the caller.
            return Uni.createFrom().failure(e);
        }
    }
}
