/*
 * Adds nothing to androidx FileProvider; it is the same provider under a separate class name.
 */
package com.eltalin.guaizhu;

import androidx.core.content.FileProvider;

public class MineFileProvider extends FileProvider {

}
