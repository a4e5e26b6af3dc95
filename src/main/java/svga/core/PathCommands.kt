package svga.core

/**
 * The SVG path command letters SvgPathParser acts on, upper case (absolute) and lower case
 * (relative): the same letters it splits the path data on.
 */
object PathCommands {
    private val commands: Set<String> = setOf(
        "M", "L", "H", "V", "C", "S", "Q", "T", "A", "Z",
        "m", "l", "h", "v", "c", "s", "q", "t", "a", "z"
    )

    /** The same letters as one string, for splitting path data on them. */
    val delimiters: String = commands.joinToString("")

    @JvmStatic
    fun validCommands(): Set<String> = commands
}
