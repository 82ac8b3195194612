package com.teltator.station;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;
import com.teltator.station.util.OnError$_CC;

/**
 * Stateless OnError whose only work is passing the error to
 * PowerApplication$3._lambda$returnDeviceToken$0. The shared INSTANCE is used instead of creating
 * new objects.
 */
public final /* synthetic */ class _$$Lambda$PowerApplication$3$6IAuSqlO_NLMNl_g8EHm2FctKyA implements OnError {
    public static final /* synthetic */ _$$Lambda$PowerApplication$3$6IAuSqlO_NLMNl_g8EHm2FctKyA INSTANCE = new _$$Lambda$PowerApplication$3$6IAuSqlO_NLMNl_g8EHm2FctKyA();

    private /* synthetic */ _$$Lambda$PowerApplication$3$6IAuSqlO_NLMNl_g8EHm2FctKyA() {
    }

    @Override // com.teltator.station.util.OnError
    public /* synthetic */ void accept(Object obj) throws Throwable {
        // Both accept overloads defer to OnError's default implementations.
        OnError$_CC.$default$accept(this, obj);
    }

    @Override // com.teltator.station.util.OnError
    public /* synthetic */ void accept(Throwable th) throws Exception {
        OnError$_CC.$default$accept(this, th);
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            PowerApplication$3._lambda$returnDeviceToken$0(errorInfo);
        } catch (Throwable throwable) {
            // Anything the handler throws, checked or not, propagates unchanged instead of being
            // wrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
