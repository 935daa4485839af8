/*
 * Loads one sheet of an .xlsx workbook into a plain object grid through Apache POI, closing the
 * stream and the workbook on return or on failure.
 */
package com.vallevan.util;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads spreadsheets through Apache POI.
 */
public class ExcelTool {

    /**
     * Reads one sheet of an .xlsx file as [row][column]: numbers as Double, other cells as their
     * text, empty cells null.
     */
    public static Object[][] read07Excel(String path, String sheetName) throws IOException {
        try (FileInputStream in = new FileInputStream(path); XSSFWorkbook workbook = new XSSFWorkbook(in)) {
            // If no sheet has that name, getSheet returns null and the first loop throws a
            // NullPointerException.
            Sheet sheet = workbook.getSheet(sheetName);
            int columns = 0;
            for (Row row : sheet) {
                // getLastCellNum is one past the last cell index, so the widest row gives the
                // column count that every row shares.
                columns = Math.max(columns, row.getLastCellNum());
            }
            // Rows run from 0 to getLastRowNum, so a row that was never written stays all null.
            Object[][] data = new Object[sheet.getLastRowNum() + 1][columns];
            for (Row row : sheet) {
                for (Cell cell : row) {
                    if (cell.getCellType() == CellType.NUMERIC) {
                        data[row.getRowNum()][cell.getColumnIndex()] = cell.getNumericCellValue();
                    } else if (cell.getCellType() != CellType.BLANK) {
                        data[row.getRowNum()][cell.getColumnIndex()] = cell.toString();
                    }
                }
            }
            return data;
        }
    }
}
