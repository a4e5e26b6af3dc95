/*
 * A declaration container backed by a Java class and a module name. equals, hashCode and toString
 * all go through a(), so two instances with the same class are equal whatever their module names.
 * toString marks the result as lacking Kotlin reflection.
 */
package kotlin.jvm.internal

class n_2(jClass: Class<*>, moduleName: String) : d_2 {

	@JvmField val b: Class<*> = jClass

	@JvmField val c: String = moduleName

	override fun a(): Class<*> {
		return b
	}

	// Members need kotlin-reflect, which the app does not ship.
	override val members: Collection<kotlin.reflect.KCallable<*>>
		get() = throw kotlin.jvm.KotlinReflectionNotSupportedError()

	override fun equals(other: Any?): Boolean {
		return other is n_2 && a() == other.a()
	}

	override fun hashCode(): Int {
		return a().hashCode()
	}

	override fun toString(): String {
		return a().toString() + " (Kotlin reflection is not available)"
	}
}
