package kotlin.jvm.internal

interface h_2<out R> : mi.b_2<R> {
	/**
	 * The number of parameters, in the usual sense of arity.
	 */
	val arity: Int
}
