/*
 * Download lifecycle callbacks: start, progress as an int, and finish.
 */
package com.taltanix.daijia.driver.haipaidaijia.update;

public interface OnDownloadListener {

	public void onFinish();

	public void onProgress(int p);

	public void onStart();
}
