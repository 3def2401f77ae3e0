package maps

/** The map without its blank values, so that a request carries no empty parameters. */
fun Map<String, String>.normalizeMap(): Map<String, String> = filterValues { it.isNotBlank() }
