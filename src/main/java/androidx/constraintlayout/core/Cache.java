/*
 * Builds a SQLiteEventStore from four provider-like fields, which the two constructors fill
 * differently. The no-argument constructor stores three new zzfkt objects and a 32-slot
 * SolverVariable array. The zzfcw constructor stores the shared event-clock, uptime-clock and
 * store-config factory singletons plus the given schema-manager source. get() casts each field to
 * Provider and builds a new store from their values.
 */
package androidx.constraintlayout.core;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;
import com.google.android.gms.internal.ads.zzfcw;
import com.google.android.gms.internal.ads.zzfkt;

import javax.inject.Provider;

public final class Cache implements Factory {
    public final Object arrayRowPool;
    public Object mIndexedVariables;
    public final Object optimizedArrayRowPool;
    public final Object solverVariablePool;

    public Cache() {
        this.optimizedArrayRowPool = new zzfkt();
        this.arrayRowPool = new zzfkt();
        this.solverVariablePool = new zzfkt();
        this.mIndexedVariables = new SolverVariable[32];
    }

    /**
     * The argument must be a Provider that yields a SchemaManager, because get() casts it that
     * way.
     */
    public Cache(zzfcw schemaManagerProvider) {
        Object eventClockFactory = TimeModule_EventClockFactory.InstanceHolder.INSTANCE;
        Object uptimeClockFactory = TimeModule_UptimeClockFactory.InstanceHolder.INSTANCE;
        Object storeConfigFactory = EventStoreModule_StoreConfigFactory.InstanceHolder.INSTANCE;
        this.optimizedArrayRowPool = eventClockFactory;
        this.arrayRowPool = uptimeClockFactory;
        this.solverVariablePool = storeConfigFactory;
        this.mIndexedVariables = schemaManagerProvider;
    }

    @Override
    public SQLiteEventStore get() {
        // Arguments go in the order event clock, uptime clock, config, schema manager, and each
        // call creates a fresh store.
        return new SQLiteEventStore((Clock) ((Provider) this.optimizedArrayRowPool).get(), (Clock) ((Provider) this.arrayRowPool).get(), ((EventStoreConfig) ((Provider) this.solverVariablePool).get()), ((SchemaManager) ((Provider) this.mIndexedVariables).get()));
    }
}
