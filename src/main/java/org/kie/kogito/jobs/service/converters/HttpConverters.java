/*
 * Maps the service's HTTP method enum to the Vert.x method of the same name, as one
 * application-wide bean.
 */
package org.kie.kogito.jobs.service.converters;

import javax.enterprise.context.ApplicationScoped;

import org.kie.kogito.jobs.service.model.HTTPRequestCallback;

import io.vertx.core.http.HttpMethod;

@ApplicationScoped
public class HttpConverters {

    public HttpMethod convertHttpMethod(HTTPRequestCallback.HTTPMethod method) {
        return HttpMethod.valueOf(method.name());
    }
}
