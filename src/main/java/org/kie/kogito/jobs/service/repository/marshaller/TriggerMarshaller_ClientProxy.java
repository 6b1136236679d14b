/*
 * Proxies a marshaller between a timer Trigger and a JsonObject by passing each call to the
 * instance the ArC context holds for the bean found by id. The constructor resolves the bean and
 * its scope's active context once. Every call then looks up the instance again instead of keeping
 * one, so the proxy itself holds no marshalling state.
 */
package org.kie.kogito.jobs.service.repository.marshaller;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.vertx.core.json.JsonObject;

import org.kie.kogito.timer.Trigger;

/*
* ArC client proxy
*/
public class TriggerMarshaller_ClientProxy extends TriggerMarshaller implements ClientProxy {

  private final InjectableBean bean;

  private final InjectableContext context;

  public TriggerMarshaller_ClientProxy(String beanId) {
    ArcContainer container = Arc.container();
    InjectableBean bean = container.bean(beanId);
    this.bean = bean;
    this.context = container.getActiveContext(bean.getScope());
  }

  private TriggerMarshaller arc$delegate() {
    InjectableBean bean = this.bean;
    // The cast relies on the bean with this id producing a TriggerMarshaller; an instance of any
    // other type fails here with a ClassCastException.
    return (TriggerMarshaller) ClientProxies.getApplicationScopedDelegate(context, bean);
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
  public JsonObject marshall(Trigger trigger) {
    if (bean != null) {
      return arc$delegate().marshall(trigger);
    } else {
      return super.marshall(trigger);
    }
  }

  @Override
  public Trigger unmarshall(JsonObject jsonObject) {
    if (bean != null) {
      return arc$delegate().unmarshall(jsonObject);
    } else {
      return super.unmarshall(jsonObject);
    }
  }

}
