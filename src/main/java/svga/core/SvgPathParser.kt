/*
 * Turns an SVG path-data string into an android Path and caches the result. fillPath splits the
 * string into command tokens and argument tokens. It hands each argument token to applyCommand
 * together with the most recent command. applyCommand parses up to six numbers and draws one
 * segment. It tracks the last move point for M/m, which H and V then use.
 */
package svga.core

import android.graphics.Path
import app.geometry2.Vector3
import java.util.StringTokenizer

class SvgPathParser(originValue: String) {
    /**
     * Commas become spaces, so "10,20" is later split into two numbers.
     */
    private val pathData: String = if (originValue.contains(",")) originValue.replace(",", " ") else originValue
    /**
     * Once built, the path is only copied out. The parse runs once per instance, so
     * lastMoveToPoint is never reset between calls.
     */
    private var cachedPath: Path? = null
    private var lastMoveToPoint = Vector3(0f, 0f, 0f)
    fun fillPath(toPath: Path) {
        val cached = cachedPath
        if (cached != null) {
            toPath.set(cached);
            return;
        }
        val path = Path();
        // Because returnDelims is true, each delimiter comes back as its own token, which the loop
        // checks against validCommands.
        val tokenizer = StringTokenizer(pathData, PathCommands.delimiters, true);
        var lastCmd = "";
        while (tokenizer.hasMoreTokens()) {
            val cmd = tokenizer.nextToken();
            if (cmd.isEmpty()) continue;
            if (PathCommands.validCommands().contains(cmd)) {
                // Z and z take no numbers, so they are applied right away. Other commands wait for
                // the argument token that follows them; for example, the tokens M, "10 20", L, "30
                // 40" give moveTo(10,20) and then lineTo(30,40).
                if (cmd == "Z" || cmd == "z") applyCommand(path, cmd, StringTokenizer("", ""));
                lastCmd = cmd;
            } else applyCommand(path, lastCmd, StringTokenizer(cmd, " "));
        }
        cachedPath = path;
        toPath.set(path);
    }

    fun applyCommand(path: Path, cmdName: String, tokenizer: StringTokenizer) {
        // At most six numbers are read and any extras are ignored, so "1 2 3 4" after L draws only
        // lineTo(1,2). Numbers that are missing stay 0.
        var numberIndex = 0
        var args0 = 0f
        var args1 = 0f
        var args2 = 0f
        var args3 = 0f
        var args4 = 0f
        var args5 = 0f
        try {
            while (tokenizer.hasMoreTokens()) {
                val cmd = tokenizer.nextToken();
                if (cmd.isEmpty()) continue;
                if (numberIndex == 0) args0 = cmd.toFloat();
                if (numberIndex == 1) args1 = cmd.toFloat();
                if (numberIndex == 2) args2 = cmd.toFloat();
                if (numberIndex == 3) args3 = cmd.toFloat();
                if (numberIndex == 4) args4 = cmd.toFloat();
                if (numberIndex == 5) args5 = cmd.toFloat();
                numberIndex++;
            }
        } catch (_: Exception) {
        }
        if (cmdName == "M") {
            path.moveTo(args0, args1);
            lastMoveToPoint = Vector3(args0, args1, 0f);
        } else if (cmdName == "m") {
            path.rMoveTo(args0, args1);
            // Relative moves add onto the tracked move point. Line and curve commands never update
            // it.
            lastMoveToPoint = Vector3(lastMoveToPoint.x + args0, lastMoveToPoint.y + args1, 0f);
        }
        if (cmdName == "L") {
            path.lineTo(args0, args1);
        } else if (cmdName == "l") {
            path.rLineTo(args0, args1);
        }
        if (cmdName == "C") {
            path.cubicTo(args0, args1, args2, args3, args4, args5);
        } else if (cmdName == "c") {
            path.rCubicTo(args0, args1, args2, args3, args4, args5);
        }
        if (cmdName == "Q") {
            path.quadTo(args0, args1, args2, args3);
        } else if (cmdName == "q") {
            path.rQuadTo(args0, args1, args2, args3);
        }
        if (cmdName == "H") {
            // H keeps the y of the last move point rather than the pen's current y. After M 0 5 L
            // 3 8 H 10, the line ends at (10,5).
            path.lineTo(args0, lastMoveToPoint.y);
        } else if (cmdName == "h") {
            path.rLineTo(args0, 0f);
        }
        if (cmdName == "V") {
            // Likewise, V keeps the x of the last move point.
            path.lineTo(lastMoveToPoint.x, args0);
        } else if (cmdName == "v") {
            path.rLineTo(0f, args0);
        }
        if (cmdName == "Z") {
            path.close();
        } else if (cmdName == "z") {
            path.close();
        }
    }

}
