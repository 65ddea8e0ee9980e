package com.sun.common.download;

/**
 * What Downloader fetches: the URL and the file it is written to.
 */
public class DownloadTask {
    private String url;
    private String savePath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
