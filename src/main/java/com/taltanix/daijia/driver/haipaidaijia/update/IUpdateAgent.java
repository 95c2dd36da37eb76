/*
 * Exposes the found UpdateInfo and the actions update, ignore and next.
 */
package com.taltanix.daijia.driver.haipaidaijia.update;

public interface IUpdateAgent {

	UpdateInfo getInfo();

	void update();

	void ignore();

	void next();

}
