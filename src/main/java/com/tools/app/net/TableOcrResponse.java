package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

public final class TableOcrResponse extends BaseResponse {

    /**
     * Defaults to "" so the getter gives an empty string, not null, when the value is absent.
     */
    @SerializedName("excel_file")
    private String excelFile = "";

    @SerializedName("log_id")
    private String logId;

    @SerializedName("table_num")
    private Integer tableNum = 0;

    public final String getExcelFile() {
        return excelFile;
    }

}
