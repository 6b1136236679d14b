/*
 * Stands in for the HttpConverters bean by looking up the real instance through ClientProxies on
 * every call and forwarding the call to it. Callers hold only this object, so which instance does
 * the work is decided per call, not when the proxy is injected.
 */
package org.kie.kogito.jobs.service.converters;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.vertx.core.http.HttpMethod;

import org.kie.kogito.jobs.service.model.HTTPRequestCallback;

public class HttpConverters_ClientProxy extends HttpConverters implements ClientProxy {
   private final InjectableBean bean;
   private final InjectableContext context;

   /**
    * The bean is looked up by its identifier, and the active context for its scope is captured
    * once here; every delegate() call reuses both.
    */
   public HttpConverters_ClientProxy(String beanIdentifier) {
      ArcContainer container = Arc.container();
      this.bean = container.bean(beanIdentifier);
      this.context = container.getActiveContext(this.bean.getScope());
   }

   private HttpConverters delegate() {
      return (HttpConverters)ClientProxies.getApplicationScopedDelegate(this.context, this.bean);
   }

   public Object arc_contextualInstance() {
      return this.delegate();
   }

   public InjectableBean arc_bean() {
      return this.bean;
   }

   public String toString() {
      return this.bean != null ? this.delegate().toString() : super.toString();
   }

   /**
    * While bean is still null, as during the superclass constructor before this constructor
    * assigns it, the inherited conversion runs on this object instead.
    */
   public HttpMethod convertHttpMethod(HTTPRequestCallback.HTTPMethod method) {
      return this.bean != null ? this.delegate().convertHttpMethod(method) : super.convertHttpMethod(method);
   }
}
