/*
 * Writes a real .xlsx file with a decoy sheet and the target sheet, then checks that
 * ExcelTool.read07Excel returns the named sheet as an array of rows. Blank cells come back as null
 * and numeric cells as Double. A second test checks that a path with no file throws IOException.
 */
package com.vallevan.util;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelToolTest {
    /**
     * The JUnit TemporaryFolder rule gives each test a fresh directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTheNamedSheetAsRowsAndColumns() throws IOException {
        File file = folder.newFile("book.xlsx");
        // try-with-resources closes the workbook and stream, so the file is complete before it is
        // read.
        try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            // A first sheet with other content shows that the reader picks the sheet by name, not
            // by position.
            workbook.createSheet("Sheet1").createRow(0).createCell(0).setCellValue("other");
            XSSFRow header = workbook.createSheet("Sheet4").createRow(0);
            header.createCell(0).setCellValue("period");
            header.createCell(1).setCellValue("value");
            XSSFRow row = workbook.getSheet("Sheet4").createRow(1);
            // Cell 0 is never created, so the reader must give null there; 2.5 must come back as a
            // Double to equal the boxed value.
            row.createCell(1).setCellValue(2.5);
            workbook.write(out);
        }
        Object[][] data = ExcelTool.read07Excel(file.getPath(), "Sheet4");
        assertArrayEquals(new Object[] {"period", "value"}, data[0]);
        assertArrayEquals(new Object[] {null, 2.5}, data[1]);
    }

    @Test(expected = IOException.class)
    public void aMissingFileThrowsIOException() throws IOException {
        ExcelTool.read07Excel(new File(folder.getRoot(), "missing.xlsx").getPath(), "Sheet4");
    }
}
