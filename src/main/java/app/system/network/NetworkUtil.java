package app.system.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class NetworkUtil {

	/** The system property that points the app at another API host (tests, the stand-in server). */
	public static final String API_BASE_URL_PROPERTY = "tweetfabmedias.api.base_url";

	/** The REST API base URL, https://api.twitter.com/ unless the property sets another. */
	public static String apiBaseUrl() {
		return System.getProperty(API_BASE_URL_PROPERTY, "https://api.twitter.com/");
	}

	/** Returns true if any network has internet capability (validated as well on API 23+). */
	public static final boolean hasInternetConnection(Context context) {
		Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing or unexpected service yields false instead of throwing.
		ConnectivityManager manager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
		if (manager != null) {
			boolean hasConnection = false;
			Network[] networks = manager.getAllNetworks();
			List<NetworkCapabilities> networkCapabilities = new ArrayList<>() ;
			for (Network network : networks) {
				NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
				// getNetworkCapabilities may return null for a network; such networks are skipped,
				// and no networks at all means false.
				if (capabilities != null) networkCapabilities.add(capabilities);
			}
			if (!networkCapabilities.isEmpty()) {
				for (NetworkCapabilities capabilities : networkCapabilities) {
					// NET_CAPABILITY_VALIDATED exists from API 23; below that, INTERNET alone
					// counts as connected.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
						if(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
								&& capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)){
							hasConnection = true;
							// The first qualifying network ends the search.
							break;
						}
					}
					else {
						if(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)){
							hasConnection = true;
							break;
						}
					}
				}
			}
			return hasConnection;
		}
		return false;
	}
}
