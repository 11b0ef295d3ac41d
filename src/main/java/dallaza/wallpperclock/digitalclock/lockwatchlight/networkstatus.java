/*
 * Reports whether the active network is a Wi-Fi or mobile connection that is connected or
 * connecting. getInstance always returns one shared instance and stores the given context in a
 * static field. isOnline queries the context passed to it, keeps the answer in the shared
 * connected field and returns it.
 */
package dallaza.wallpperclock.digitalclock.lockwatchlight;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class networkstatus {

	boolean connected = false;
	ConnectivityManager connectivityManager;
	static Context context;
	private static networkstatus instance = new networkstatus();

	public static networkstatus getInstance(Context ctx) {
		context = ctx;
		return instance;
	}

	public Boolean isOnline(Context con) {

		try {
			// Reset first, so a true from an earlier call is not returned when this check finds no
			// match.
			connected = false;
			connectivityManager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			// A null result means there is no active network, and network types other than Wi-Fi
			// and mobile also leave the result false.
			if (networkInfo != null) {

				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					if (networkInfo.isConnectedOrConnecting()) {
						connected = true;
					}
				}
				if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					if (networkInfo.isConnectedOrConnecting()) {
						connected = true;
					}

				}

			}
		} catch (Exception e) {
			System.out.println("CheckConnectivity Exception: " + e.getMessage());
			Log.v("connectivity", e.toString());
		}
		return connected;
	}
}
