/*
 * Empty FileProvider subclass, giving the app its own provider class name.
 */
package com.draratia.app;

import androidx.core.content.FileProvider;

public class StepFileProvider extends FileProvider {
}
