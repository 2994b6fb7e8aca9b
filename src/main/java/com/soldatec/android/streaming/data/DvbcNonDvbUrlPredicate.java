package com.soldatec.android.streaming.data;

import java.util.function.Predicate;

public final class DvbcNonDvbUrlPredicate implements Predicate<Service> {
    @Override
    public boolean test(Service service) {
        // dvbUrl must be non-null whenever isDvbcService is true.
        return service.isDvbcService() && !service.dvbUrl.startsWith("dvb://");
    }
}
