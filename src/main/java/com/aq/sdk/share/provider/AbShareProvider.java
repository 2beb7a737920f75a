/*
 * Subclasses FileProvider unchanged, giving the module its own provider class to declare.
 */
package com.aq.sdk.share.provider;

import androidx.core.content.FileProvider;

public class AbShareProvider extends FileProvider {
}
