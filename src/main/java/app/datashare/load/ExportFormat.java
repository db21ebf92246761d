/*
 * Ordinals follow declaration order: RELEAM is 0 and EXCEL is 1.
 */
package app.datashare.load;

/**
 * The file an export writes: a .releam archive (data.json plus photos) or an .xlsx workbook.
 */
public enum ExportFormat {
    RELEAM,
    EXCEL
}
