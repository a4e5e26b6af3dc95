package net.landevex

import ij.g0_2
import ij.y_2
import mj.g_2

object ExchangeInterceptor : y_2 {
	override fun intercept(chain: y_2.a): g0_2 {

		// Throws ClassCastException unless the chain is a g_2.
		val realChain = chain as g_2

		val request = realChain.request()
		val svga = realChain.d()
		// The flag is true for every request method except GET.
		val response = realChain.c(request, svga, svga.l(chain, request.h() != "GET"))

		return response
	}
}
