package xml.stream.ext;

import javax.xml.stream.XMLEventReader;

/**
 * Расширенный интерфейс чтения XML-событий
 */
public interface ExtendedXMLEventReader extends XMLEventReader {
}
