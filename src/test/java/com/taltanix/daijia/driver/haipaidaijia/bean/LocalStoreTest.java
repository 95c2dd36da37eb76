/*
 * Checks the app's local database for three things: the stored driver, the single settings row,
 * and price rules kept per order. Each test writes rows through the bean's own save methods and
 * reads them back through its finders. It then checks which fields survive an update, a second
 * save or a delete.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The driver and the company settings as the app keeps them in its own database.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    @Test
    public void driverIsSavedFoundAndUpdated() {
        DriverInfo driver = new DriverInfo();
        driver.id = 7;
        driver.realName = "张师傅";
        driver.employToken = "token-7";
        driver.virtual = "100.0";
        // saveOrUpdate must return true for a new row.
        assertTrue(driver.saveOrUpdate());

        DriverInfo found = DriverInfo.findByID(7L);
        assertEquals("张师傅", found.realName);
        assertEquals("token-7", found.employToken);

        found.virtual = "80.5";
        found.bankNo = "6222";
        // Both updateBasic and saveOrUpdate are applied. The new balance and bank number must
        // persist and the token must be kept.
        assertTrue(found.updateBasic());
        assertTrue(found.saveOrUpdate());
        DriverInfo again = DriverInfo.findByID(7L);
        assertEquals("80.5", again.virtual);
        assertEquals("6222", again.bankNo);
        assertEquals("token-7", again.employToken);
    }

    @Test
    public void settingsAreSavedAsTheOneRow() {
        SettingInfo settings = new SettingInfo();
        settings.allowModifyCash = true;
        settings.payCash1 = 50;
        settings.allowDjx = true;
        settings.save();
        // Saving twice must leave one row holding the later value, 100, not 50.
        settings.payCash1 = 100;
        settings.save();

        SettingInfo found = SettingInfo.findOne();
        assertTrue(found.allowModifyCash);
        assertTrue(found.allowDjx);
        assertEquals(100, found.payCash1, 0);
    }

    @Test
    public void aPriceRuleIsDeletedForItsOwnOrderOnly() {
        // Both rules share id 5 and differ only in orderId, so deleting the rule for order 1 must
        // leave order 2's rule in place.
        for (long orderId = 1; orderId <= 2; orderId++) {
            PriceInfo price = new PriceInfo();
            price.id = 5;
            price.orderId = orderId;
            price.orderType = "daijia";
            assertTrue(price.save());
        }
        assertTrue(PriceInfo.findByOrderIdAndOrderType(1L, "daijia").get(0).delete());
        assertTrue(PriceInfo.findByOrderIdAndOrderType(1L, "daijia").isEmpty());
        assertFalse(PriceInfo.findByOrderIdAndOrderType(2L, "daijia").isEmpty());
    }
}
