/*
 * Exposes a single call that sends telemetry data through a shared API descriptor, which is
 * created once when the class loads. sendTelemetry wraps the data in a remote call that requires
 * the telemetry feature, turns automatic resolution off, and submits it through the base client's
 * execute with code 2.
 */
package telemetry;

import android.content.Context;

import apicalls.TaskApiBuilder;

import apifeatures.Features;

import apis.IncludedLayouts;

import app.core.RemoteCall;

import builders.ClientBuilder;

import features.Feature;

import gmsclient.TelemetryData;
import gmsclient.TelemetryOptions;

import googleapi.ApiConstants;
import googleapi.GoogleApi;

import keys.ClientKey;

import tasks.ApiTask;

/**
 * A client which sends telemetry data to a telemetry service.
 */
public final class ClientTelemetryClient extends GoogleApi {
   public static final IncludedLayouts API;

   static {
      ClientKey clientKey = new ClientKey(22);
      ClientBuilder clientBuilder = new ClientBuilder(3);
      API = new IncludedLayouts("ClientTelemetry.API", clientBuilder, clientKey);
   }

   public ClientTelemetryClient(Context context) {
      // Every instance uses the default options and settings.
      super(context, API, TelemetryOptions.DEFAULT, ApiConstants.DEFAULT_SETTINGS);
   }

   public final ApiTask sendTelemetry(TelemetryData telemetryData) {
      TaskApiBuilder builder = new TaskApiBuilder(null);
      builder.features = new Feature[]{Features.TELEMETRY_FEATURE};
      builder.autoResolve = false;
      builder.remoteCall = new RemoteCall(telemetryData, 16);
      return this.execute(2, builder.build());
   }
}
