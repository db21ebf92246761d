package xml.stream.ext;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Расширение интерфейса для написания документов
 */
public interface ExtendedXMLStreamWriter extends XMLStreamWriter {

  /**
   * Метод записи необработанного XML-текста
   */
  void writeRaw(String str) throws XMLStreamException;

  /**
   * Метод вывода DTD
   */
  void writeDTD(String rootName, String systemId, String publicId, String internalSubset) throws XMLStreamException;
}
