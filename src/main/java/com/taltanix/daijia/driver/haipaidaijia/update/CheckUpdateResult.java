/*
 * Holds one update-check reply in public fields: version, download link, size, and new and forced
 * flags.
 */
package com.taltanix.daijia.driver.haipaidaijia.update;

public class CheckUpdateResult {
    public int code;
    public String version;
    public String updateInfo;
    public String downloadUrl;
    public long size;
    public boolean hasNew;
    public boolean force;
    public String msg;
}
