/*
 * Callbacks a frame download uses to report start, failure, completion, and no network.
 */
package pes.photo.nameonpics;

public interface Brj_FrameDownloadListener {
	public void onDownloadStarted(String srcLink);
	public void onDownloadInterrupted();
	public void onDownloadCompleted(String destPath);
	public void isInternetNotAvailable();
}
