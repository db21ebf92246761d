/*
 * Reads the elevation overlay switch, the overlay color and the surface color from the context's
 * theme once, together with the screen density, and keeps them as final fields for callers.
 */
package elevationoverlay;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.calvoza.releam.R;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Holds the elevation overlay values resolved from the theme of a {@link Context}.
 */
public final class ElevationOverlayProvider {

  /**
   * Display density, e.g. 2.0 on a 320 dpi screen, for converting dp values to pixels.
   */
  public final float density;

  @ColorInt public final int surfaceColor;

  @ColorInt public final int overlayColor;

  public final boolean enabled;

  /**
   * Constructs an {@link ElevationOverlayProvider} using the given {@link Context} that can be used
   * to lookup values in the theme.
   */
  public ElevationOverlayProvider(@NonNull Context context) {
    TypedValue elevationOverlayEnabledValue =
        MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
    // Enabled only when the attribute resolves as a boolean and is true; a missing attribute or
    // one of another type leaves overlays off.
    boolean isElevationOverlayEnabled =
        elevationOverlayEnabledValue != null
            && elevationOverlayEnabledValue.type == TypedValue.TYPE_INT_BOOLEAN
            && elevationOverlayEnabledValue.data != 0;
    TypedValue elevationOverlayColorValue =
        MaterialAttributes.resolve(context, R.attr.elevationOverlayColor);
    @ColorInt
    int elevationOverlayColor =
        (elevationOverlayColorValue != null) ? elevationOverlayColorValue.data : Color.TRANSPARENT;
    TypedValue colorSurfaceValue = MaterialAttributes.resolve(context, R.attr.colorSurface);
    @ColorInt
    int surfaceColor = (colorSurfaceValue != null) ? colorSurfaceValue.data : Color.TRANSPARENT;

    this.enabled = isElevationOverlayEnabled;
    this.overlayColor = elevationOverlayColor;
    this.surfaceColor = surfaceColor;
    this.density = context.getResources().getDisplayMetrics().density;
  }
}
