package org.eclipse.microprofile.reactive.messaging;

import javax.enterprise.util.AnnotationLiteral;

/*
 * Stands in at compile time for the annotation literal that ArC generates (the build writes its own, which the runner
 * loads first): an @OnOverflow instance with the given members.
 */
public class OnOverflow_Shared_AnnotationLiteral extends AnnotationLiteral<OnOverflow> implements OnOverflow {

    private final long bufferSize;

    private final OnOverflow.Strategy value;

    public OnOverflow_Shared_AnnotationLiteral(long bufferSize, OnOverflow.Strategy value) {
        this.bufferSize = bufferSize;
        this.value = value;
    }

    @Override
    public long bufferSize() {
        return bufferSize;
    }

    @Override
    public OnOverflow.Strategy value() {
        return value;
    }
}
