package com.sellerex.titan

import android.content.ComponentName
import android.content.IntentFilter
import android.os.Looper
import com.android.vending.billing.InAppBillingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.idleUntil

/**
 * The game's store as the engine makes it, on a device whose store is the billing stand-in: it
 * connects, loads the products the game registered, a purchase ends unpaid, and a purchase paid in
 * the buyer's place is reported and consumed.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseManagerGoogleTest {
    @Test
    fun storeLoadsProductsAndReportsUnpaidAndPaidPurchases() {
        // Builds the game activity so GameApp.getInstance() returns it for the manager.
        Robolectric.buildActivity(GameApp::class.java).setup()
        val app = RuntimeEnvironment.getApplication()
        val service = ComponentName(InAppBillingService.PACKAGE, InAppBillingService::class.java.name)
        val store = InAppBillingService(app)
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter(InAppBillingService.BIND_ACTION))
        // The service is registered for BIND_ACTION and bindService is routed to this instance, so
        // the manager's bind connects to the store created above.
        shadowOf(app).setComponentNameAndServiceForBindService(service, store)

        val manager = PurchaseManagerGoogle(GameApp.getInstance(), "")
        // isReady turns true only after the bind has connected.
        idleUntil { manager.isReady }

        for (id in listOf("gems_100", "gems_500")) {
            manager.products[id] = PurchaseManager.Product().apply { productId = id; type = PurchaseManager.ProductType.IN_APP }
        }
        // a subscription registered beside them
        manager.products["season_pass"] = PurchaseManager.Product().apply { productId = "season_pass"; type = PurchaseManager.ProductType.SUBSCRIPTION }
        manager.loadProducts()
        idleUntil { manager.loadedProducts.isNotEmpty() }
        // Sorted, so the check does not depend on the order the products are loaded in.
        assertEquals(listOf("gems_100", "gems_500", "season_pass"), manager.loadedProducts.map { it.productId }.sorted())
        assertEquals("gems_500", manager.getProductDetailsImplementation("gems_500").title)
        assertEquals("season_pass", manager.getProductDetailsImplementation("season_pass").title)

        manager.launchPurchaseFlow("gems_100")
        manager.launchPurchaseFlow("season_pass")
        // Both launches end unpaid: the products are recorded as cancelled in launch order, with
        // no purchase and no pending one.
        assertEquals(listOf("gems_100", "season_pass"), manager.cancelledProducts.toList())
        assertTrue(manager.purchases.isEmpty())
        assertEquals(0, manager.pendingPurchases)

        // The store records gems_500 as paid without a launch; the manager picks the purchase up
        // later, hence the wait.
        store.markPaid("gems_500")
        idleUntil { manager.purchases.isNotEmpty() }
        val purchase = manager.purchases[0]
        assertEquals("gems_500", purchase.productId)
        manager.consumePurchase(purchase.signature)
        // consumePurchase drops the purchase from the manager's list at once.
        assertTrue(manager.purchases.isEmpty())
        // The store's own list of in-app purchases empties later, so it is waited on rather than
        // checked once.
        idleUntil { store.getPurchases("inapp").getStringArrayList("INAPP_PURCHASE_DATA_LIST")!!.isEmpty() }
    }

    @Test
    fun withoutAStoreOnTheDeviceNothingLoads() {
        Robolectric.buildActivity(GameApp::class.java).setup()
        val manager = PurchaseManagerGoogle(GameApp.getInstance(), "")
        // No billing service is registered, so binding cannot connect and the manager never
        // becomes ready.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.isReady)
        manager.products["gems_100"] = PurchaseManager.Product().apply { productId = "gems_100"; type = PurchaseManager.ProductType.IN_APP }
        manager.loadProducts()
        assertTrue(manager.loadedProducts.isEmpty())
        // Loading leaves the list empty and sets errorCode to -100.
        assertEquals(-100, manager.errorCode)
        manager.launchPurchaseFlow("gems_100")
        // With no store, a launch records no cancelled product and no purchase.
        assertTrue(manager.cancelledProducts.isEmpty() && manager.purchases.isEmpty())
    }
}
