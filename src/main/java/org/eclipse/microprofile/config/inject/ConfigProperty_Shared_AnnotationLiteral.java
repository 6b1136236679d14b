package org.eclipse.microprofile.config.inject;

import javax.enterprise.util.AnnotationLiteral;

/*
 * Stands in at compile time for the annotation literal that ArC generates (the build writes its own, which the runner
 * loads first): a @ConfigProperty instance with the given members.
 */
public class ConfigProperty_Shared_AnnotationLiteral extends AnnotationLiteral<ConfigProperty> implements ConfigProperty {

    private final String defaultValue;

    private final String name;

    public ConfigProperty_Shared_AnnotationLiteral(String defaultValue, String name) {
        this.defaultValue = defaultValue;
        this.name = name;
    }

    @Override
    public String defaultValue() {
        return defaultValue;
    }

    @Override
    public String name() {
        return name;
    }
}
