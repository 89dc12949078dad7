package com.ralsadex.oemair.data.http;

/**
 * Where a download is written while it runs, and where the finished file is kept.
 */
public class DownloadParameter {

    private String tempFilePath;
    private String saveFilePath;

    public String getTempFilePath() {
        return tempFilePath;
    }

    public void setTempFilePath(String tempFilePath) {
        this.tempFilePath = tempFilePath;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }
}
