/*
 * Download callbacks plus the UpdateInfo being downloaded and a way to report an UpdateError.
 */
package com.taltanix.daijia.driver.haipaidaijia.update;

public interface IDownloadAgent extends OnDownloadListener {

	UpdateInfo getInfo();

	void setError(UpdateError err);

}
