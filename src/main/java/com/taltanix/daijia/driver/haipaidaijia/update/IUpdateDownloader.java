/*
 * Downloads the file at a URL into savefile, reporting through the IDownloadAgent.
 */
package com.taltanix.daijia.driver.haipaidaijia.update;

import java.io.File;

public interface IUpdateDownloader {

	void download(IDownloadAgent agent, String url, File savefile);

}
