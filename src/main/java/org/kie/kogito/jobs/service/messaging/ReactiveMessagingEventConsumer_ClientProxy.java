/*
 * Forwards each call on the message consumer to the instance that the ArC context holds for its
 * bean. The bean and the active context for its scope are looked up once, in the constructor. The
 * instance itself is fetched again on every call and never kept in the proxy.
 */
package org.kie.kogito.jobs.service.messaging;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.smallrye.mutiny.Uni;

import org.eclipse.microprofile.reactive.messaging.Message;
import org.kie.kogito.jobs.api.event.JobCloudEvent;

/*
* ArC client proxy
*/
public class ReactiveMessagingEventConsumer_ClientProxy extends ReactiveMessagingEventConsumer implements ClientProxy {

  private final InjectableBean bean;

  private final InjectableContext context;

  public ReactiveMessagingEventConsumer_ClientProxy(String beanId) {
    ArcContainer container = Arc.container();
    InjectableBean bean = container.bean(beanId);
    this.bean = bean;
    this.context = container.getActiveContext(bean.getScope());
  }

  private ReactiveMessagingEventConsumer arc$delegate() {
    InjectableBean bean = this.bean;
    // Each call asks the captured context for the current instance, so all callers share whatever
    // instance that context holds at that moment.
    return (ReactiveMessagingEventConsumer) ClientProxies.getApplicationScopedDelegate(context, bean);
  }

  @Override
  public Object arc_contextualInstance() {
    return arc$delegate();
  }

  @Override
  public InjectableBean arc_bean() {
    return bean;
  }

  @Override
  public String toString() {
    if (bean != null) {
      return arc$delegate().toString();
    } else {
      return super.toString();
    }
  }

  @Override
  public Uni<Void> onKogitoServiceRequest(Message<JobCloudEvent<?>> message) {
    // The bean field is null only before the constructor assigns it, as while the superclass
    // constructor runs; then the inherited method runs instead of a lookup.
    if (bean != null) {
      return arc$delegate().onKogitoServiceRequest(message);
    } else {
      return super.onKogitoServiceRequest(message);
    }
  }

}
