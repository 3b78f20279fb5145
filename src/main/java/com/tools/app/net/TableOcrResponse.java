/*
 * Table recognition reply: an excel_file string and a list of tables, each table a list of cells
 * holding a start row and text.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public final class TableOcrResponse extends BaseResponse {

    @SerializedName("excel_file")
    private String excelFile = "";

    @SerializedName("log_id")
    private String logId;

    @SerializedName("table_num")
    private Integer tableNum = 0;

    public final String getExcelFile() {
        return excelFile;
    }

    /**
     * Starts as an empty list, so callers can iterate when tables_result is absent; a JSON null
     * still sets it to null.
     */
    @SerializedName("tables_result")
    private List<Table> tablesResult = new ArrayList<>();

    public final List<Table> getTablesResult() {
        return tablesResult;
    }

    /**
     * One recognised table: its body cells, each with the row it starts on and its words.
     */
    public static final class Table {
        @SerializedName("body")
        public List<Cell> body = new ArrayList<>();
    }

    public static final class Cell {
        /**
         * Stays 0 when the key is missing.
         */
        @SerializedName("row_start")
        public int rowStart;

        @SerializedName("words")
        public String words = "";
    }

}
