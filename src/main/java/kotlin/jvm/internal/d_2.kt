/*
 * A declaration container that also returns its backing Java Class from a.
 */
package kotlin.jvm.internal

interface d_2 : kotlin.reflect.KDeclarationContainer {
	fun a(): Class<*>
}
