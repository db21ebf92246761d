package app.cache2;

import java.util.TimeZone;

import q2.DateFormatLocal;

public abstract class HttpDefaults {
   /**
    * HTTP date headers are expressed in GMT, so the zone is shared here.
    */
   public static final TimeZone GMT_ZONE = TimeZone.getTimeZone("GMT");
   /**
    * Shared source of the formatter used for If-Modified-Since dates.
    */
   public static final DateFormatLocal DISPATCHER = new DateFormatLocal(2);
}
