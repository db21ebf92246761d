/*
 * Reads Excel cells as display text through one shared POI DataFormatter, turning missing and
 * blank cells into null.
 */
package excel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;

/**
 * The Excel side of topic sharing (Apache POI): a topic is one sheet, its language code in the
 * first cell, then one card a row (word, translation, example).
 */
public final class CardSwipeResolver {
    private static final DataFormatter FORMATTER = new DataFormatter();

    /**
     * The text of cell column in row as shown in a spreadsheet (numbers formatted), or null when
     * the cell is missing or blank.
     */
    public static String readCell(Row row, int column) {
        Cell cell = row.getCell(column);
        if (cell == null) {
            return null;
        }
        // The cell text is formatted as a spreadsheet shows it and then trimmed, so a cell holding
        // only spaces gives null.
        String text = FORMATTER.formatCellValue(cell).trim();
        return text.isEmpty() ? null : text;
    }
}
