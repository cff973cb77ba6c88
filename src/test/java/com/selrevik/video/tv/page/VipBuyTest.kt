/*
 * Tests VIP purchase on a 960x540 dp xhdpi screen: startVipPurchase's outcome, the QR page and
 * login. buy saves a login, builds a MainActivity host, starts the purchase with a callback that
 * stores its result in got, and returns what the host opened. got is volatile so that writes from
 * other threads reach the waiting test. qr builds the QR page, waits for its image and decodes it
 * with ZXing.
 */
package com.selrevik.video.tv.page

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.tv.AppTest
import com.selrevik.video.tv.gimy.R
import com.selrevik.video.tv.pref.LoginPref
import com.selrevik.video.tv.vm.CurrentUser
import com.selrevik.video.tv.vm.repo.HistoryRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(qualifiers = "w960dp-h540dp-xhdpi")
class VipBuyTest : AppTest() {
    @Volatile private var got: Boolean? = null

    /** Starts a purchase logged in as [id] (0: logged out); what it opened. */
    private fun buy(id: Long): Intent {
        // id 0 saves an empty UserInfo, meaning logged out; any other id is saved with what the
        // server's login returns for it.
        LoginPref.save(if (id > 0) UserInfo(id, server.login(id)) else UserInfo())
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        startVipPurchase(host) { got = it }
        return started(host)
    }

    /** The next activity [host] starts, once it does. */
    private fun started(host: MainActivity): Intent {
        var i: Intent? = null
        waitUntil { shadowOf(host).nextStartedActivity?.also { i = it } != null }
        return i!!
    }

    /** The QR page for [i], once its QR shows the trade url. */
    private fun qr(i: Intent): VipBuyQrcodeActivity {
        assertEquals(VipBuyQrcodeActivity::class.java.name, i.component!!.className)
        val q = Robolectric.buildActivity(VipBuyQrcodeActivity::class.java, i).setup().get()
        waitUntil { q.binding.qrcodeImage.drawable != null }
        val b = (q.binding.qrcodeImage.drawable as BitmapDrawable).bitmap
        // getPixels fills px row by row, width pixels per row, which is the layout
        // RGBLuminanceSource expects.
        val px = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, px)))).text
        // The QR must encode the server url followed by pay?code= and the intent's key_code.
        assertEquals("${server.url}pay?code=${i.getStringExtra("key_code")}", text)
        return q
    }

    /** Logged out, 开通会员 leads to 登录; signed in, the home shows the user and opens the QR page. */
    @Test
    fun signIn() {
        LoginPref.save(UserInfo())
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vip = home.findViewById<View>(R.id.btn_vip)
        vip.performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Clicking the login page's first content view completes a login.
        login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        waitUntil { login.isFinishing }
        val name = home.findViewById<TextView>(R.id.user_name)
        // The home must show the logged-in user as User followed by the saved id.
        waitUntil { name.text == "User ${LoginPref.userInfoFlow.value.userId}" }
        vip.performClick()
        val code = qr(started(home)).intent.getStringExtra("key_code")!!
        // Checking the code shown must give status 0.
        assertEquals(0, runBlocking { HistoryRepository.api.checkTradeCode(code) }.entity!!.status)
    }

    /** Started without its url or code, the QR page closes instead of crashing. */
    @Test
    fun missingExtras() {
        val url = Intent().putExtra("key_url", "${server.url}pay?code=1")
        // An empty intent lacks both extras, and the second has key_url but no key_code; either
        // way the page must finish.
        for (i in listOf(Intent(), url)) {
            val q = Robolectric.buildActivity(VipBuyQrcodeActivity::class.java, i).setup().get()
            assertTrue(q.isFinishing)
        }
    }

    @Test
    fun loggedOut() {
        assertEquals(LoginActivity::class.java.name, buy(0).component!!.className)
        shadowOf(getMainLooper()).idle()
        assertNull(got)
    }

    @Test
    fun expired() {
        qr(buy(5))
        // Steps of 5000 ms move app time forward until the purchase of the unpaid code ends with
        // false.
        waitUntil(5000) { got != null }
        assertEquals(false, got)
    }

    /** Paid: the QR page refreshes the user, who now has the granted role. */
    @Test
    fun paid() {
        val i = buy(6)
        waitUntil { CurrentUser.currentUser?.name == "User 6" }
        // User 6 starts without the role; the server grants vip before payment, so the refresh
        // after payment finds it.
        assertFalse(CurrentUser.hasRole())
        server.grantRole(6, "vip")
        val q = qr(i)
        server.markPaid(i.getStringExtra("key_code")!!)
        // Paying must give true, finish the QR page and refresh the user with the role.
        waitUntil(1000) { got != null && q.isFinishing && CurrentUser.hasRole() }
        assertEquals(true, got)
    }
}
