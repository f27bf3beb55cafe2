/*
 * Extends FileProvider with no changes, so it behaves exactly like FileProvider.
 */
package com.norrero;

import androidx.core.content.FileProvider;

public class FileShareProvider extends FileProvider {
}
