/*
 * Turns a check reply string into UpdateInfo and may throw any Exception.
 */
package com.taltanix.daijia.driver.haipaidaijia.update;

public interface IUpdateParser {
	UpdateInfo parse(String source) throws Exception;
}
