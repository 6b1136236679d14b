/*
 * Wraps the JacksonConfiguration bean so that each call, including the request for the
 * ObjectMapperCustomizer, goes to the instance held in the application-scoped context, resolved
 * through ClientProxies at call time.
 */
package org.kie.kogito.jobs.service.json;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.jackson.ObjectMapperCustomizer;

public class JacksonConfiguration_ClientProxy extends JacksonConfiguration implements ClientProxy {
   private final InjectableBean bean;
   private final InjectableContext context;

   /**
    * Fails at once if no bean matches the identifier, because getScope() is called on the lookup
    * result.
    */
   public JacksonConfiguration_ClientProxy(String beanIdentifier) {
      ArcContainer container = Arc.container();
      this.bean = container.bean(beanIdentifier);
      this.context = container.getActiveContext(this.bean.getScope());
   }

   private JacksonConfiguration delegate() {
      return (JacksonConfiguration)ClientProxies.getApplicationScopedDelegate(this.context, this.bean);
   }

   public Object arc_contextualInstance() {
      return this.delegate();
   }

   public InjectableBean arc_bean() {
      return this.bean;
   }

   /**
    * The customizer returned is the delegate's; before bean is assigned, the inherited method
    * answers instead.
    */
   public ObjectMapperCustomizer customizer() {
      return this.bean != null ? this.delegate().customizer() : super.customizer();
   }

   public String toString() {
      return this.bean != null ? this.delegate().toString() : super.toString();
   }
}
