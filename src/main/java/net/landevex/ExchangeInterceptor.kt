/*
 * An OkHttp interceptor that takes the transmitter from the real chain and opens a new exchange
 * for each request before proceeding. The flag passed to newExchange is true for every method
 * except GET.
 */
package net.landevex

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

object ExchangeInterceptor : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {

		// Throws ClassCastException unless the chain is a RealInterceptorChain.
		val realChain = chain as RealInterceptorChain

		val request = realChain.request()
		val svga = realChain.transmitter()
		val response = realChain.proceed(request, svga, svga.newExchange(chain, request.method() != "GET"))

		return response
	}
}
