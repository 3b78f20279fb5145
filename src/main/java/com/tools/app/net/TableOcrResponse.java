package com.tools.app.net;

import y1.ill1i1ill1illll;

public final class TableOcrResponse extends BaseResponse {

    /**
     * Defaults to "" so the getter gives an empty string, not null, when the value is absent.
     */
    @ill1i1ill1illll("excel_file")
    private String excelFile = "";

    @ill1i1ill1illll("log_id")
    private String logId;

    @ill1i1ill1illll("table_num")
    private Integer tableNum = 0;

    public final String getExcelFile() {
        return excelFile;
    }

}
