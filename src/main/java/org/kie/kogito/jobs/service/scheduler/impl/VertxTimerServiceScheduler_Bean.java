/*
 * Describes VertxTimerServiceScheduler as an application-scoped bean to the Quarkus ArC container.
 * The constructor resolves the bean's type set by reflection. get(CreationalContext) hands out one
 * lazily built client proxy, while create makes a fresh VertxTimerServiceScheduler. Beans compare
 * equal by identifier.
 */
package org.kie.kogito.jobs.service.scheduler.impl;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Sets;

import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class VertxTimerServiceScheduler_Bean implements InjectableBean, Supplier {

    private final Set types;

    /**
     * Volatile so a proxy published by one thread is seen by the others. It stays null until the
     * first proxy() call.
     */
    private volatile VertxTimerServiceScheduler_ClientProxy proxy;

    private VertxTimerServiceScheduler_ClientProxy proxy() {
        // The field is read once into a local so the null check and the return see the same
        // reference.
        VertxTimerServiceScheduler_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new VertxTimerServiceScheduler_ClientProxy("a639aa1f14d4a22163c49ffe48c04c765914192c");
            this.proxy = proxy;
        }
        return proxy;
    }

    public VertxTimerServiceScheduler_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // Five types: the class itself, TimerService<ManageableJobHandle>,
            // InternalSchedulerService, SchedulerService<ManageableJobHandle> and Object. Passing
            // false to Class.forName loads them without running static initializers.
            Object[] beanTypes = new Object[5];
            beanTypes[0] = Class.forName("org.kie.kogito.jobs.service.scheduler.impl.VertxTimerServiceScheduler", false,
                    cl);
            Type[] timerServiceArgs = new Type[1];
            timerServiceArgs[0] = Class.forName("org.kie.kogito.jobs.service.model.job.ManageableJobHandle", false, cl);
            beanTypes[1] = new ParameterizedTypeImpl(Class.forName("org.kie.kogito.timer.TimerService", false, cl),
                    timerServiceArgs);
            beanTypes[2] = Class.forName("org.kie.kogito.timer.InternalSchedulerService", false, cl);
            Type[] schedulerServiceArgs = new Type[1];
            schedulerServiceArgs[0] = Class.forName("org.kie.kogito.jobs.service.model.job.ManageableJobHandle", false, cl);
            beanTypes[3] = new ParameterizedTypeImpl(Class.forName("org.kie.kogito.timer.SchedulerService", false, cl),
                    schedulerServiceArgs);
            beanTypes[4] = Class.forName("java.lang.Object", false, cl);
            this.types = Sets.of(beanTypes);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public String getIdentifier() {
        return "a639aa1f14d4a22163c49ffe48c04c765914192c";
    }

    public Object get() {
        return this;
    }

    public VertxTimerServiceScheduler create(CreationalContext creationalContext) {
        return new VertxTimerServiceScheduler();
    }

    /**
     * Returns the shared proxy rather than the instance from create, so every caller after the
     * first gets the same object.
     */
    public VertxTimerServiceScheduler get(CreationalContext creationalContext) {
        return proxy();
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return VertxTimerServiceScheduler.class;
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

    public int hashCode() {
        // A constant hash fits equals, since equal beans share one identifier and so share this
        // value.
        return 1520463756;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged. The RuntimeException return
        // type lets callers write throw.
        throw (T) thrown;
    }

}
