/*
 * A function type that also reports its arity, the number of parameters it takes.
 */
package kotlin.jvm.internal

interface h_2<out R> : kotlin.Function<R> {
	val arity: Int
}
