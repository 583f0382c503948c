// Stands in for the B4A runtime's workbook wrapper: reads Excel 97 workbooks through jxl.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

public class WorkbookWrapper {
    private Workbook workbook;

    public void Initialize(String dir, String fileName) throws Exception {
        InputStream in = File.openInput(dir, fileName);
        try {
            workbook = Workbook.getWorkbook(in);
        } finally {
            in.close();
        }
    }

    public SheetWrapper GetSheet(int index) {
        SheetWrapper sheet = new SheetWrapper();
        sheet.sheet = workbook.getSheet(index);
        return sheet;
    }

    public List<String> GetSheetNames() {
        return Arrays.asList(workbook.getSheetNames());
    }

    public static class SheetWrapper {
        private Sheet sheet;

        public int getRowsCount() {
            return sheet.getRows();
        }

        public int getColumnsCount() {
            return sheet.getColumns();
        }

        public String GetCellValue(int column, int row) {
            return sheet.getCell(column, row).getContents();
        }
    }
}
