/*
 * Receives an IUpdateAgent whose info it can present and whose actions it may call.
 */
package com.taltanix.daijia.driver.haipaidaijia.update;

public interface IUpdatePrompter {
	void prompt(IUpdateAgent agent);
}
