/*
 * Single callback, next(), with no arguments and no result.
 */
package com.taltanix.daijia.driver.haipaidaijia.update;

public interface IUpdateNext {
	void next();
}
