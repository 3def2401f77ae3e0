package mapping

import device.info.PagingConfig

/** The request's query parameters, as Retrofit's @QueryMap takes them. */
fun toQueryMap(config: PagingConfig): Map<String, String> = HashMap(config.params)

/** The same parameters as a form body, as Retrofit's @FieldMap takes them. */
fun PagingConfig.toFieldMap(): Map<String, String> = HashMap(params)
