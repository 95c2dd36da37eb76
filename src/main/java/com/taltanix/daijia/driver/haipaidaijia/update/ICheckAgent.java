/*
 * Receives an update check's outcome: reply text through setInfo, or an UpdateError.
 */
package com.taltanix.daijia.driver.haipaidaijia.update;

public interface ICheckAgent {

	void setInfo(String info);

	void setError(UpdateError err);

}
