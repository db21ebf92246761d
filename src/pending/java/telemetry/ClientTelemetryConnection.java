/*
 * Connection client for the telemetry service, built on the generic client base class. asInterface
 * turns the binder into a proxy, and getServiceDescriptor and getStartServiceAction name the
 * service interface and the action used to start it. buildExtraArgs forwards the options' API
 * name, and the options passed to the constructor are kept only for that bundle.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import apicalls.ConnectionCallbacks;
import apicalls.ConnectionFailedListener;

import apifeatures.Features;

import features.Feature;

import gmsclient.AccountRequest;
import gmsclient.GmsClient;
import gmsclient.TelemetryOptions;

public final class ClientTelemetryConnection extends GmsClient {
   public final TelemetryOptions options;

   public ClientTelemetryConnection(Context context, Looper looper, AccountRequest accountRequest, TelemetryOptions options, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
      super(context, looper, 270, accountRequest, callbacks, failedListener);
      this.options = options;
   }

   @Override
   public final int getMinApkVersion() {
      return 203400000;
   }

   @Override
   public final IInterface asInterface(IBinder binder) {
      ClientTelemetryServiceProxy proxy;
      if (binder == null) {
         proxy = null;
      } else {
         // A binder from this process may already hold the proxy object, which is reused;
         // otherwise a new proxy wraps the remote binder.
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
         proxy = localInterface instanceof ClientTelemetryServiceProxy
               ? (ClientTelemetryServiceProxy) localInterface
               : new ClientTelemetryServiceProxy(binder);
      }
      return proxy;
   }

   @Override
   public final Feature[] getApiFeatures() {
      return Features.FEATURES;
   }

   @Override
   public final Bundle buildExtraArgs() {
      TelemetryOptions options = this.options;
      Bundle extras = new Bundle();
      String apiName = options.apiName;
      // A null API name leaves the bundle empty rather than storing a null under "api".
      if (apiName != null) {
         extras.putString("api", apiName);
      }

      return extras;
   }

   @Override
   public final String getServiceDescriptor() {
      return "com.google.android.gms.common.internal.service.IClientTelemetryService";
   }

   @Override
   public final String getStartServiceAction() {
      return "com.google.android.gms.common.telemetry.service.START";
   }

   @Override
   public final boolean isTelemetryEnabled() {
      return true;
   }
}
