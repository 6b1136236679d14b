/*
 * Forwards each HttpJobExecutor call to the instance held by the bean's application-scoped
 * context, fetched anew through ClientProxies on every call. Execution, client access,
 * initialization and toString all pass through the same null check: with a bean they go to the
 * shared instance, and without one they run the inherited code on the proxy itself.
 */
package org.kie.kogito.jobs.service.executor;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.vertx.mutiny.ext.web.client.WebClient;

import java.util.concurrent.CompletionStage;

import org.kie.kogito.jobs.service.model.job.JobDetails;

public class HttpJobExecutor_ClientProxy extends HttpJobExecutor implements ClientProxy {
   private final InjectableBean bean;
   private final InjectableContext context;

   public HttpJobExecutor_ClientProxy(String beanIdentifier) {
      ArcContainer container = Arc.container();
      this.bean = container.bean(beanIdentifier);
      this.context = container.getActiveContext(this.bean.getScope());
   }

   /**
    * The result is cast because ClientProxies returns Object; all proxy holders reach the same
    * instance from this one context.
    */
   private HttpJobExecutor delegate() {
      return (HttpJobExecutor)ClientProxies.getApplicationScopedDelegate(this.context, this.bean);
   }

   public Object arc_contextualInstance() {
      return this.delegate();
   }

   public InjectableBean arc_bean() {
      return this.bean;
   }

   /**
    * The delegate receives the stage, and its returned stage goes to the caller as is, so its
    * completion and failures come from the delegate.
    */
   public CompletionStage<JobDetails> execute(CompletionStage<JobDetails> stage) {
      return this.bean != null ? this.delegate().execute(stage) : super.execute(stage);
   }

   public String toString() {
      return this.bean != null ? this.delegate().toString() : super.toString();
   }

   /**
    * Callers get the client held by the delegate, not by the proxy's own inherited state.
    */
   public WebClient getClient() {
      return this.bean != null ? this.delegate().getClient() : super.getClient();
   }

   /**
    * The bean field is assigned only after the superclass constructor returns, so a call made
    * during it sees null and runs the inherited initialize on this object.
    */
   public void initialize() {
      if (this.bean != null) {
         this.delegate().initialize();
      } else {
         super.initialize();
      }

   }
}
