package app.api

import interceptor.RequestInterceptor
import okhttp3.Interceptor

/** ContentAction's ad-hoc store client's interceptor: the store clients' session-key header (RequestInterceptor kind 1). */
class ApiInterceptor : Interceptor by RequestInterceptor(1)
