package kotlin.jvm.internal

interface d_2 : cj.d_2 {
	/**
	 * n_2 returns here the Class passed to its constructor.
	 */
	fun a(): Class<*>
}
