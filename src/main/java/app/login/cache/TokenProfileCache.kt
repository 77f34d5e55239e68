package app.login.cache

import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * Thread-safe in-memory cache of JSON objects keyed by access token.
 */
internal object TokenProfileCache {
	val profiles = ConcurrentHashMap<String, JSONObject>()

	fun getProfile(accessToken: String): JSONObject? = profiles[accessToken]

	/**
	 * Nothing here evicts entries; a later put for the same token replaces the earlier one.
	 */
	fun putProfile(key: String, value: JSONObject) {
		profiles[key] = value
	}
}
