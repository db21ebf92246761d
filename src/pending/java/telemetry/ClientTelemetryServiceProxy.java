/*
 * Binder proxy that tags calls to the telemetry service with its interface descriptor.
 */
package telemetry;

import android.os.IBinder;

import binderproxy.BaseServiceProxy;

public final class ClientTelemetryServiceProxy extends BaseServiceProxy {
   public ClientTelemetryServiceProxy(IBinder binder) {
      super(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 2);
   }
}
