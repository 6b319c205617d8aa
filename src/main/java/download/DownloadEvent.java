package download;

import com.daldenia.busi.update.model.DownloadInfo;

/**
 * Posted by DownloadService on each download state change.
 */
public class DownloadEvent {

    private final DownloadInfo downloadInfo;

    public DownloadEvent(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }
}
