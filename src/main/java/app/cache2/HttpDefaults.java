/*
 * Holds the GMT zone and a per-thread HTTP-date formatter that CachingHttpStack uses to build
 * If-Modified-Since headers.
 */
package app.cache2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public abstract class HttpDefaults {
   public static final TimeZone GMT_ZONE = TimeZone.getTimeZone("GMT");
   /**
    * The formatter is kept per thread because SimpleDateFormat holds mutable state.
    */
   public static final ThreadLocal<DateFormat> DISPATCHER = ThreadLocal.withInitial(() -> {
      SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
      format.setTimeZone(GMT_ZONE);
      return format;
   });
}
