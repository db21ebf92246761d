package xml.stream.ext;

/**
 * Интерфейс сведений о DTD документа
 */
public interface DTDInfo {
  /**
   * Метод получения обработанного DTD
   */
  Object getProcessedDTD();

  /**
   * Метод получения внутреннего DTD Subset документа
   */
  String getDTDInternalSubset();

  /**
   * Метод определения публичного идентификатора DTD
   */
  String getDTDPublicId();

  /**
   * Метод определения системного идентификатора DTD
   */
  String getDTDSystemId();

  /**
   * Метод определения имени корневого элемента
   */
  String getDTDRootName();
}
