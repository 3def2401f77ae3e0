package app.support

import types.TypeReference

class StringMapToken : TypeReference<Map<String, Any>>()
