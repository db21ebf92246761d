/*
 * Checks CardSwipeResolver.readCell against one POI row holding a padded text, a number, an empty
 * string and a column that was never created; text is trimmed, numbers come back as their
 * displayed form, and empty or absent cells yield null.
 */
package excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

/**
 * Reading a card row of a shared workbook: texts and numbers as shown, blank or missing cells as
 * null.
 */
public class CardSwipeResolverTest {

    @Test
    public void readsCellsAsShownAndBlanksAsNull() throws Exception {
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            Row row = workbook.createSheet("Animals").createRow(0);
            row.createCell(0).setCellValue(" dog ");
            row.createCell(1).setCellValue(42);
            row.createCell(2).setCellValue("");
            assertEquals("dog", CardSwipeResolver.readCell(row, 0));
            assertEquals("42", CardSwipeResolver.readCell(row, 1));
            assertNull(CardSwipeResolver.readCell(row, 2));
            // Column 3 was never created on the row, so this checks the missing-cell path rather
            // than the blank-string path of column 2.
            assertNull(CardSwipeResolver.readCell(row, 3));
        }
    }
}
