/*
 * Checks, under Robolectric, which active networks networkstatus reports as online. The helper
 * installs a fake active network on the shadowed ConnectivityManager and then asks isOnline, so
 * each assertion replaces the network set by the one before it.
 */
package dallaza.wallpperclock.digitalclock.lockwatchlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatusTest {
	final Context context = RuntimeEnvironment.getApplication();

	private boolean onlineWith(int type, NetworkInfo.State state) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type means there is no active network at all. Otherwise the fake network is
		// marked available, with subtype 0 and no detailed state.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
				: ShadowNetworkInfo.newInstance(null, type, 0, true, state));
		return networkstatus.getInstance(context).isOnline(context);
	}

	@Test
	public void onlineOnlyOnAConnectedWifiOrMobileNetwork() {
		// Connected Wi-Fi and connecting mobile are expected to be online. No network,
		// disconnected Wi-Fi and connected Ethernet are expected to be offline.
		assertEquals(true, onlineWith(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
		assertEquals(false, onlineWith(-1, null));
		assertEquals(true, onlineWith(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTING));
		assertEquals(false, onlineWith(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
		assertEquals(false, onlineWith(ConnectivityManager.TYPE_ETHERNET, NetworkInfo.State.CONNECTED));
	}
}
