package com.daldenia.busi.update.model;

/**
 * Download state: 1 下载中, 2 完成, 3 失败, 4 中断; progress in percent; the saved apk path.
 */
public class DownloadInfo {

    private int state;
    private int progress;
    private String filePath;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
