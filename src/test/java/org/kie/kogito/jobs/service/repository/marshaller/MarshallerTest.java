package org.kie.kogito.jobs.service.repository.marshaller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;

import org.junit.jupiter.api.Test;
import org.kie.kogito.jobs.service.model.job.Recipient;
import org.kie.kogito.timer.Trigger;
import org.kie.kogito.timer.impl.IntervalTrigger;
import org.kie.kogito.timer.impl.PointInTimeTrigger;

import io.vertx.core.json.JsonObject;

class MarshallerTest {

    private final TriggerMarshaller triggerMarshaller = new TriggerMarshaller();

    private Trigger roundTrip(Trigger trigger) {
        return triggerMarshaller.unmarshall(new JsonObject(triggerMarshaller.marshall(trigger).encode()));
    }

    @Test
    void triggersKeepTheirKindAndFirings() {
        Trigger once = roundTrip(new PointInTimeTrigger(1_000));
        assertEquals(PointInTimeTrigger.class, once.getClass());
        assertEquals(new Date(1_000), once.nextFireTime());
        assertNull(once.hasNextFireTime());

        IntervalTrigger repeated = new IntervalTrigger(new Date(1_000), 500, 3, 0);
        repeated.nextFireTime();
        Trigger stored = roundTrip(repeated);
        assertEquals(IntervalTrigger.class, stored.getClass());
        assertEquals(new Date(1_500), stored.nextFireTime());
        assertEquals(new Date(2_000), stored.nextFireTime());
        assertNull(stored.hasNextFireTime());

        assertNull(triggerMarshaller.marshall(null));
        assertNull(triggerMarshaller.unmarshall(null));
    }

    @Test
    void recipientKeepsItsEndpoint() {
        RecipientMarshaller marshaller = new RecipientMarshaller();
        assertEquals("http://localhost/callback",
                marshaller.unmarshall(marshaller.marshall(new Recipient("http://localhost/callback"))).getEndpoint());
        assertNull(marshaller.marshall(null));
        assertNull(marshaller.unmarshall(null));
    }
}
