/*
 * Captures Map<String, Any> as a Gson type despite erasure.
 */
package app.support

import com.google.gson.reflect.TypeToken

class StringMapToken : TypeToken<Map<String, Any>>()
