/*
 * Adds to the StAX Location interface one implicitly static final VariantInstance constant.
 */
package xml.stream.ext;

import javax.xml.stream.Location;

import shared.VariantInstance;

/**
 * Интерфейс определения местоположений
 */
public interface ExtendedLocation extends Location {
  VariantInstance defaultLocation = new VariantInstance(11);
}
