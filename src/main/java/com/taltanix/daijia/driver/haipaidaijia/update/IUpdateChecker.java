/*
 * Runs an update check against a URL and reports to the given ICheckAgent.
 */
package com.taltanix.daijia.driver.haipaidaijia.update;

public interface IUpdateChecker {
	void check(ICheckAgent agent, String url);
}
