package xml.stream.ext;

import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLStreamReader;

/**
 * Расширенный интерфейс интерфейса обработчика потоков для расширения потоковой передачи
 */
public interface ExtendedXMLStreamReader extends XMLStreamReader {
  /**
   * Метод получения сведений о DTD
   */
  DTDInfo getDTDInfo();

  /**
   * Метод проверки, поддерживается ли заданное свойство
   */
  boolean isPropertySupported(String name);

  /**
   * Метод установки свойства
   */
  boolean setProperty(String name, Object value);

  /**
   * Метод получения непереходного контекста пространств имён
   */
  NamespaceContext getNonTransientNamespaceContext();
}
