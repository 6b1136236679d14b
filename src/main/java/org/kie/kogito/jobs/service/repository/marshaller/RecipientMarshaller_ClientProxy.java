/*
 * Proxies a marshaller that converts a Recipient to and from a JsonObject, passing each call to
 * the instance the ArC context holds for the bean found by id. The bean and its scope's active
 * context are resolved once in the constructor. Marshall, unmarshall and toString fetch the
 * instance anew on every call.
 */
package org.kie.kogito.jobs.service.repository.marshaller;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.vertx.core.json.JsonObject;

import org.kie.kogito.jobs.service.model.job.Recipient;

/*
* ArC client proxy
*/
public class RecipientMarshaller_ClientProxy extends RecipientMarshaller implements ClientProxy {

  private final InjectableBean bean;

  private final InjectableContext context;

  public RecipientMarshaller_ClientProxy(String beanId) {
    ArcContainer container = Arc.container();
    InjectableBean bean = container.bean(beanId);
    this.bean = bean;
    // The context is captured only here, so the bean's scope must be active when the proxy is
    // built; a null bean from the lookup would throw on getScope.
    this.context = container.getActiveContext(bean.getScope());
  }

  private RecipientMarshaller arc$delegate() {
    InjectableBean bean = this.bean;
    return (RecipientMarshaller) ClientProxies.getApplicationScopedDelegate(context, bean);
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
  public JsonObject marshall(Recipient recipient) {
    // Falls back to the inherited code only while bean is still unset, which can happen only
    // during superclass construction.
    if (bean != null) {
      return arc$delegate().marshall(recipient);
    } else {
      return super.marshall(recipient);
    }
  }

  @Override
  public Recipient unmarshall(JsonObject jsonObject) {
    if (bean != null) {
      return arc$delegate().unmarshall(jsonObject);
    } else {
      return super.unmarshall(jsonObject);
    }
  }

}
